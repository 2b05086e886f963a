package app.fileaction

import android.content.Context
import android.net.ConnectivityManager
import extensions.config

/** The remote-config switches, kept in the app's settings, and the network check before ads load. */
object StorageHelper {
    fun setNativeLanguage(context: Context, enabled: Boolean) { context.config.nativeLanguage = enabled }
    fun isNativeLanguageEnabled(context: Context) = context.config.nativeLanguage
    fun setInterClickCategory(context: Context, enabled: Boolean) { context.config.interClickCategory = enabled }
    fun setBannerOther(context: Context, enabled: Boolean) { context.config.bannerOther = enabled }
    fun setInterstitialSplash(context: Context, enabled: Boolean) { context.config.interstitialSplash = enabled }
    fun setBannerHome(context: Context, enabled: Boolean) { context.config.bannerHome = enabled }
    fun setAppOpenResume(context: Context, enabled: Boolean) { context.config.appOpenResume = enabled }
    fun setInterViewFile(context: Context, enabled: Boolean) { context.config.interViewFile = enabled }
    fun setMainTabsOrder(context: Context, order: Int) { context.config.mainTabsOrder = order }
    fun setShowCloseOnExtractPreview(context: Context, show: Boolean) { context.config.showCloseOnExtractPreview = show }
    fun shouldShowCancel(context: Context) = context.config.showCloseOnExtractPreview

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
