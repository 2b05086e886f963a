package com.base.commons.dialogs

import com.base.commons.R
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.baseConfig
import com.base.commons.extensions.getAlertDialogBuilder
import com.base.commons.extensions.getHumanReadablePath
import com.base.commons.extensions.internalStoragePath
import com.base.commons.extensions.sdCardPath

/**
 * Picks a storage root: internal storage, the SD card, a USB drive and (with [showRoot]) "/", the
 * one holding [currentPath] checked. With [pickSingleOption] and one storage only, it is picked
 * at once, without a dialog.
 */
class StoragePickerDialog(
    val activity: BaseSimpleActivity,
    currentPath: String,
    showRoot: Boolean,
    pickSingleOption: Boolean,
    val callback: (pickedPath: String) -> Unit
) {
    init {
        val roots = listOf(activity.internalStoragePath, activity.sdCardPath, activity.baseConfig.OTGPath).filter { it.isNotEmpty() } +
            if (showRoot) listOf("/") else emptyList()
        if (pickSingleOption && roots.size == 1) {
            callback(roots[0])
        } else {
            val checked = roots.indexOfFirst { it != "/" && currentPath.startsWith(it) }
            activity.getAlertDialogBuilder()
                .setTitle(R.string.select_storage)
                .setSingleChoiceItems(roots.map { activity.getHumanReadablePath(it) }.toTypedArray(), checked) { dialog, which ->
                    dialog.dismiss()
                    callback(roots[which])
                }
                .show()
        }
    }
}
