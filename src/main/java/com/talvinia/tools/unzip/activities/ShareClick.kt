/*
 * Item-menu action that shares the adapter's selected items, sets the shared analytics property,
 * logs MULTI_MENU_SHARE and dismisses the sheet.
 */
package com.talvinia.tools.unzip.activities

import android.view.View
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import analytics.Analytics
import dialogs.ItemMenuSheet

internal class ShareClick(private val view: ExplorerItemsView, private val sheet: ItemMenuSheet) : Function1<View, Unit> {
    override fun invoke(v: View) {
        view.getAdapter().shareSelectedItems()
        Analytics.setProperty("shared", true)
        Analytics.logEvent("MULTI_MENU_SHARE")
        sheet.dismiss()
    }
}
