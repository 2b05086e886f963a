/*
 * Item-menu action that extracts the archive at path into directoryOut, leaves selection mode,
 * logs two analytics events and dismisses the sheet.
 */
package com.talvinia.tools.unzip.activities

import android.view.View
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import java.io.File
import analytics.Analytics
import dialogs.ItemMenuSheet

internal class ExtractHereClick(private val view: ExplorerItemsView, private val path: String, private val directoryOut: File?, private val sheet: ItemMenuSheet) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // directoryOut must be set before a click, because the !! throws NullPointerException when
        // it is null.
        view.extractTo(path, directoryOut!!.absolutePath)
        view.getAdapter().setSelectionMode(false)
        Analytics.logEvent("MULTI_MENU_EXTRACT_HERE")
        Analytics.logEvent("CLICK_ACTION_EXTRACT")
        sheet.dismiss()
    }
}
