/*
 * Handles a storage-permission result. Without access it toasts and stops; with access it lists
 * path through getAndroidSAFFileItems, and FileListCallback maps the items and calls callback with
 * path.
 */
package com.talvinia.tools.unzip.fragments

import extensions.config
import models.ListItem
import com.base.commons.R
import com.base.commons.extensions.getAndroidSAFFileItems
import com.base.commons.extensions.toast
import com.base.commons.helpers.SORT_BY_SIZE

internal class ExtractStorageCheck(
    private val view: ExplorerItemsView,
    private val path: String,
    private val callback: (String, ArrayList<ListItem>) -> Unit
)
    : (Boolean) -> Unit {
    override fun invoke(hasStorage: Boolean) {
        // No listing happens in this case, so callback is never called.
        if (!hasStorage) {
            view.activity?.toast(R.string.no_storage_permissions)
            return
        }

        // Folder sizes are counted when view.currentPath is sorted by size, while the listing itself
        // reads path.
        val getProperFileSize = (view.context!!.config.getFolderSorting(view.currentPath) and SORT_BY_SIZE) != 0
        // Hidden items are included according to the shouldShowHidden config setting.
        view.context.getAndroidSAFFileItems(
            path,
            view.context.config.shouldShowHidden,
            getProperFileSize,
            FileListCallback(callback, path, view))
    }
}
