/*
 * Passes each event to the base listener first, then to App.services' event receiver if it returns
 * one.
 */
package com.talvinia.tools.unzip.activities

import com.talvinia.tools.unzip.App
import listeners.BaseEventListener
import models.EventData

class AppEventForwarder internal constructor() : BaseEventListener() {
    override fun onEventReceived(event: EventData?) {
        super.onEventReceived(event)
        App.services.eventReceiver()?.onEvent(event)
    }
}
