// Stand-in for the ads module's app-open ad manager (the module is not served). No app-open ad is
// ever shown, so there is none to skip.
package com.ads.control.admob

class AppOpenManager private constructor() {

    /** Called before the app sends the user to a system screen: no ad should greet the return. */
    fun skipNextResumeAd() {}

    companion object {
        private val instance = AppOpenManager()

        @JvmStatic
        fun getInstance(): AppOpenManager = instance
    }
}
