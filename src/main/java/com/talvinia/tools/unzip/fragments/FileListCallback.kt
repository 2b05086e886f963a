/*
 * Adapter that turns a listing of FileDirItems into ListItems through the view and passes them to
 * callback together with the listed path.
 */
package com.talvinia.tools.unzip.fragments

import models.ListItem
import com.base.commons.models.FileDirItem

internal class FileListCallback(
    private val callback: (String, ArrayList<ListItem>) -> Unit,
    private val path: String,
    private val view: ExplorerItemsView
)
    : (ArrayList<FileDirItem>) -> Unit {
    override fun invoke(fileItems: ArrayList<FileDirItem>) {
        callback.invoke(path, view.getListItemsFromFileDirItems(fileItems))
    }
}
