/*
 * Callbacks from a file list to its screen; only onActionStarted has a default (empty) body, so
 * implementers must supply the other two.
 */
package listeners

import com.base.commons.models.FileDirItem

/** What a file list tells its screen. */
interface ItemsChangeListener {
    /** Items were changed (renamed, made): the screen lists its folder again. */
    fun onActionStarted() {}

    fun onItemDeleted(files: ArrayList<FileDirItem>)

    /** A long action ended: the screen leaves selection mode. */
    fun hideLoading()
}
