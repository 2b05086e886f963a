/*
 * The Application prepares process-wide state before any activity runs. onCreate creates the
 * shared view model and initialises the reader manager with the PDF_WITHOUT_MU configuration. The
 * companion object holds the ad state and the event receiver slot for every screen to read.
 */
package com.talvinia.tools.unzip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import admodel.InterstitialAd
import admodel.NativeAd
import com.elrino.androidreader.ReaderConfiguration
import com.elrino.androidreader.ReaderManager
import models.EventData

class App : Application() {
    /** What the screens share while the app runs: the native ad of the language screen. */
    class AppViewModel {
        val nativeTranslate = MutableLiveData<NativeAd?>()
    }

    /** The interstitial ad, once one has loaded. */
    class AdState {
        var isAdLoaded: Boolean? = false
        var interstitialAd: InterstitialAd? = null
    }

    /** Takes the app's events; AppEventForwarder hands them on. */
    fun interface EventReceiver {
        fun onEvent(event: EventData?)
    }

    class Services {
        var receiver: EventReceiver? = null

        fun eventReceiver(): EventReceiver? = receiver
    }

    override fun onCreate() {
        super.onCreate()
        // Set here, so getAppViewModel returns null only before the application's onCreate has
        // run.
        appViewModel = AppViewModel()
        ReaderManager.getInstance().init(ReaderConfiguration(ReaderConfiguration.PDF_WITHOUT_MU))
    }

    companion object {
        private var appViewModel: AppViewModel? = null
        /**
         * adState and services are single instances for the whole process, created when the
         * companion object loads.
         */
        val adState = AdState()
        val services = Services()

        fun getAppViewModel(): AppViewModel? = appViewModel
    }
}
