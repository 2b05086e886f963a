/*
 * Same adapter as FileListCallback: it maps FileDirItems to ListItems through the view and
 * delivers them with the stored path to callback.
 */
package com.talvinia.tools.unzip.fragments

import models.ListItem
import com.base.commons.models.FileDirItem

internal class FileListMapper(
    private val callback: (String, ArrayList<ListItem>) -> Unit,
    private val path: String,
    private val view: ExplorerItemsView
)
    : (ArrayList<FileDirItem>) -> Unit {
    override fun invoke(items: ArrayList<FileDirItem>) {
        callback.invoke(path, view.getListItemsFromFileDirItems(items))
    }
}
