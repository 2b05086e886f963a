/*
 * Passes the four values from a compress callback to the explorer adapter's compressSelected,
 * unchanged and in the same order.
 */
package com.talvinia.tools.unzip.activities

import archive.CompressLevel
import com.talvinia.tools.unzip.fragments.ExplorerItemsView

internal class CompressDialogCallback(
    private val view: ExplorerItemsView
) : Function4<String, String, CompressLevel, String, Unit> {
    override fun invoke(
        pathDir: String,
        format: String,
        compress: CompressLevel,
        pass: String
    ) {
        view.getAdapter().compressSelected(pathDir, format, compress, pass)
    }
}
