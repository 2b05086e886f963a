/*
 * Item-menu action that deletes the adapter's selected items, sets the deleted analytics property,
 * logs MULTI_MENU_DELETE, then dismisses the sheet.
 */
package com.talvinia.tools.unzip.activities

import android.view.View
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import analytics.Analytics
import dialogs.ItemMenuSheet

internal class DeleteClick(private val view: ExplorerItemsView, private val sheet: ItemMenuSheet) : Function1<View, Unit> {
    override fun invoke(v: View) {
        view.getAdapter().deleteSelected()
        Analytics.setProperty("deleted", true)
        Analytics.logEvent("MULTI_MENU_DELETE")
        sheet.dismiss()
    }
}
