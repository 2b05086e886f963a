// Stand-in for the ads module's Admob singleton (the module is not served). No ad is ever shown,
// so its switch changes nothing.
package com.ads.control.admob

class Admob private constructor() {

    /** Turns app-open ads on return to the app off or on; there are none here. */
    fun setAppResumeAdsDisabled(disabled: Boolean) {}

    companion object {
        private val instance = Admob()

        @JvmStatic
        fun getInstance(): Admob = instance
    }
}
