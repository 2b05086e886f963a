package models

import com.base.commons.models.FileDirItem
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey

/**
 * A row of a file list: a file or folder, a section title (its name is the title), or an empty item
 * that lists put between the folders and the files of a grid.
 */
open class ListItem(
    path: String,
    name: String,
    isDirectory: Boolean,
    children: Int,
    size: Long,
    modified: Long,
    val isSectionTitle: Boolean,
    val isEmptyItem: Boolean
) : FileDirItem(path, name, isDirectory, children, size, modified) {

    /** The thumbnail's cache signature: a file changed in place gets a new one. */
    fun getKey(): Key = ObjectKey("$path|$modified|$size")
}
