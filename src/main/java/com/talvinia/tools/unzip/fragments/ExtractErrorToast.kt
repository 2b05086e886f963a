/*
 * Error handler that ignores the Throwable's details and shows a short extraction-failed toast in
 * the view's context.
 */
package com.talvinia.tools.unzip.fragments

import android.widget.Toast
import com.fastziprar.fileachiver.rarextractor.R

internal class ExtractErrorToast(private val view: ExplorerItemsView)
    : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Toast.makeText(view.context, view.context.getString(R.string.extraction_failed), Toast.LENGTH_SHORT).show()
    }
}
