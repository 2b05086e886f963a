package com.talvinia.tools.unzip.fragments

import app.config.AppConfig
import app.model.ListItem
import com.base.commons.R
import com.base.commons.extensions.getAndroidSAFFileItems
import com.base.commons.extensions.toast

internal class ExtractStorageCheck(
    private val view: ExplorerItemsView,
    private val path: String,
    private val callback: (String, ArrayList<ListItem>) -> Unit
)
    : (Boolean) -> Unit {
    override fun invoke(hasStorage: Boolean) {
        // Without storage permission only a toast is shown, and callback is never invoked.
        if (!hasStorage) {
            view.activity?.toast(R.string.no_storage_permissions)
            return
        }

        // The flag comes from the storage type of view.currentPath, while the listing itself reads
        // path.
        val isUsingSAF = AppConfig.getInstance(view.context!!).getStorageType(view.currentPath) == 2
        view.context.getAndroidSAFFileItems(
            path,
            AppConfig.getInstance(view.context).getSafTreeUri(),
            isUsingSAF,
            FileListCallback(callback, path, view))
    }
}
