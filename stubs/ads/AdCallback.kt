// Stand-in for the ads module's callback (the module is not served): every event does nothing
// unless overridden.
package ads

import admodel.AdError
import admodel.NativeAd

open class AdCallback {
    open fun onAdFailedToLoad(error: AdError?) {}

    open fun onAdFailedToShow(error: AdError?) {}

    open fun onAdSplashReady() {}

    open fun onNativeAdLoaded(nativeAd: NativeAd) {}

    /** The ad is over (or there was none to show): the caller goes on. */
    open fun onNextAction() {}
}
