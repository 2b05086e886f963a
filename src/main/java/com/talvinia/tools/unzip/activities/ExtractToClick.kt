/*
 * Item-menu action that opens the extract-location screen for path, passing the view's
 * startForResult. It then logs two analytics events, ends selection mode and dismisses the sheet.
 */
package com.talvinia.tools.unzip.activities

import android.view.View
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import analytics.Analytics
import dialogs.ItemMenuSheet

internal class ExtractToClick(private val sheet: ItemMenuSheet, private val view: ExplorerItemsView, private val path: String) : Function1<View, Unit> {
    override fun invoke(v: View) {
        ExtractLocationActivity.start(sheet.context, view.startForResult, path)
        Analytics.logEvent("MULTI_MENU_EXTRACT_TO")
        Analytics.logEvent("CLICK_ACTION_EXTRACT")
        view.getAdapter().setSelectionMode(false)
        sheet.dismiss()
    }
}
