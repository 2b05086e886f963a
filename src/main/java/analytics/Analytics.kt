package analytics

import android.os.Bundle
import android.util.Log

/** The app's event log: events are written to the device log only, nothing leaves the device. */
object Analytics {
    private const val TAG = "Analytics"

    fun logEvent(name: String, params: Bundle? = null) {
        Log.d(TAG, if (params == null) name else "$name $params")
    }
}
