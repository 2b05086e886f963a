/*
 * Sends each non-null event's name and params to Analytics; subclasses may replace this.
 */
package listeners

import analytics.Analytics
import models.EventData

/** Receives the app's events; the base logs each one. */
open class BaseEventListener {
    open fun onEventReceived(event: EventData?) {
        event?.let { Analytics.logEvent(it.name, it.params) }
    }
}
