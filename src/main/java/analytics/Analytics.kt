package analytics

import android.os.Bundle
import android.util.Log

/**
 * The app's event log: events, screens and properties are written to the device log only, nothing
 * leaves the device. Properties set are kept until [clear] and go along with each later event.
 */
object Analytics {
    private const val TAG = "Analytics"
    private val properties = LinkedHashMap<String, Any?>()

    @Synchronized
    fun logEvent(name: String, params: Bundle? = null) {
        Log.d(TAG, listOfNotNull(name, params, properties.takeIf { it.isNotEmpty() }).joinToString(" "))
    }

    fun logScreen(name: String) = logEvent("screen_$name")

    /** Logs how long an action took, from [startTime] (System.currentTimeMillis) to now. */
    fun logDuration(name: String, startTime: Long) =
        logEvent(name, Bundle().apply { putLong("duration", System.currentTimeMillis() - startTime) })

    /** Where a file was opened from: its extension, and the screen and page that opened it. */
    fun logOpenFile(extension: String, activity: String?, fragment: String?) = logEvent(
        "OPEN_FILE_${extension.uppercase()}",
        Bundle().apply { putString("activity", activity); putString("fragment", fragment) }
    )

    @Synchronized
    fun setProperty(name: String, value: Any?) {
        properties[name] = value
    }

    @Synchronized
    fun clear() = properties.clear()
}
