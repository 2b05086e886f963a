// Stand-in for the ads module's ad loader (the module is not served). No ad ever loads: a load
// reports failure to its callback, a show goes on to the next action, and a resume with nothing
// pending does nothing.
package ads

import admodel.AdError
import admodel.InterstitialAd
import admodel.NativeAd
import android.app.Activity
import android.view.View
import android.widget.FrameLayout

class InterstitialAdManager private constructor() {

    fun loadSplashAd(
        activity: Activity, adUnitId: String, timeoutMillis: Long, delayMillis: Long,
        showWhenReady: Boolean, callback: AdCallback
    ) {
        callback.onAdFailedToLoad(noAd(adUnitId))
    }

    fun showSplashAd(activity: Activity, callback: AdCallback) {
        callback.onNextAction()
    }

    /** Nothing was loaded, so no splash ad is pending and the callback is not called. */
    fun resumeSplashAd(activity: Activity, callback: AdCallback, delayMillis: Int) {}

    fun loadNativeAd(activity: Activity, adUnitId: String, layoutResId: Int, callback: AdCallback) {
        callback.onAdFailedToLoad(noAd(adUnitId))
    }

    /** A native ad can't be shown here, so its frame and the shimmer in it are hidden. */
    fun showNativeAd(activity: Activity, nativeAd: NativeAd, frame: FrameLayout, shimmer: View) {
        shimmer.visibility = View.GONE
        frame.visibility = View.GONE
    }

    /** Loads a banner or interstitial ad. */
    fun load(activity: Activity?, adUnitId: String, callback: AdCallback? = null) {
        callback?.onAdFailedToLoad(noAd(adUnitId))
    }

    fun showInterstitialAd(
        activity: Activity, ad: InterstitialAd?, callback: AdCallback, reloadAfterShow: Boolean
    ) {
        callback.onNextAction()
    }

    private fun noAd(adUnitId: String) = AdError("No ad to load for $adUnitId")

    companion object {
        private val instance = InterstitialAdManager()

        @JvmStatic
        fun getInstance(): InterstitialAdManager = instance
    }
}
