/*
 * Item-menu action that opens the adapter's selected items through a chooser, sets the opened_with
 * analytics property, logs an event and dismisses the sheet.
 */
package com.talvinia.tools.unzip.activities

import android.view.View
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import analytics.Analytics
import dialogs.ItemMenuSheet

internal class OpenWithClick(private val view: ExplorerItemsView, private val sheet: ItemMenuSheet) : Function1<View, Unit> {
    override fun invoke(v: View) {
        view.getAdapter().openSelectedWithChooser()
        Analytics.setProperty("opened_with", true)
        Analytics.logEvent("MULTI_MENU_OPEN_WITH")
        sheet.dismiss()
    }
}
