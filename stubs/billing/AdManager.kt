// Stand-in for the ads and billing module's purchase state (the module is not served). Billing is
// ready at once and nothing is ever bought; only a test's own call to setPurchased changes that.
package billing

import android.content.Context

class AdManager private constructor() {
    private var purchased = false

    val initBillingFinish: Boolean
        get() = true

    fun isPurchased(): Boolean = purchased

    /** Ads are off exactly when the app is purchased. */
    fun isAdFree(context: Context? = null): Boolean = purchased

    /** Billing is already set up, so the listener runs at once, well within [timeoutMillis]. */
    fun setBillingListener(listener: () -> Unit, timeoutMillis: Int) {
        listener()
    }

    /** For tests only: nothing in the app buys. */
    fun setPurchased(value: Boolean) {
        purchased = value
    }

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
