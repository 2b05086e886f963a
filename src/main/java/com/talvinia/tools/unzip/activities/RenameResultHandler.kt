/*
 * Handles a rename result: it always logs the event, and only on success publishes two RxBus
 * messages and updates the view.
 */
package com.talvinia.tools.unzip.activities

import com.base.lqlbasecode.ultility.RxBus
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import analytics.Analytics
import events.RefreshEvent

internal class RenameResultHandler(private val activity: MainActivity, private val view: ExplorerItemsView) : (Boolean) -> Unit {
    override fun invoke(renamed: Boolean) {
        Analytics.logEvent("MUTIL_MENU_RENAME")
        if (renamed) {
            RxBus.publish(RefreshEvent())
            RxBus.publish(Unit)
            // runOnUiThread runs the view updates at once when already on the UI thread, otherwise
            // it posts them there.
            activity.runOnUiThread {
                view.onActionStarted()
                view.hideLoading()
            }
        }
    }
}
