package com.talvinia.tools.unzip.activities

import android.view.View
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import events.Analytics
import dialogs.ItemMenuSheet

internal class OpenWithClick(private val view: ExplorerItemsView, private val sheet: ItemMenuSheet) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // Opens the selection first, then marks the open-with action before logging and closing.
        view.adapter.openSelectedFolder()
        Analytics.tracker(sheet.context).setOpenWithAction(true)
        Analytics.tracker(sheet.context).trackEvent("MULTI_MENU_OPEN_WITH")
        sheet.dismiss()
    }
}
