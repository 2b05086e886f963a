/*
 * Asks for a folder name and creates that folder inside path, reporting the outcome through
 * callback. onOkClick checks the name for a hidden prefix, emptiness, validity and an existing
 * entry, then createFolder picks a creation route by Android version, storage location and
 * write-permission needs. Every successful route ends in dismissWithSuccess, which closes the
 * dialog and reports true. Failures report false and leave the dialog open, except a refused grant
 * in the legacy SAF route, which reports nothing.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.base.commons.extensions.createAndroidSAFDirectory
import com.base.commons.extensions.getDocumentFile
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getFilenameFromPath
import com.base.commons.extensions.getInternalStoragePath
import com.base.commons.extensions.getParentPath
import com.base.commons.extensions.isAValidFilename
import com.base.commons.extensions.isRestrictedSAFOnlyRoot
import com.base.commons.extensions.needsStupidWritePermissions
import com.base.commons.extensions.onTextChangeListener
import com.base.commons.extensions.showErrorToast
import com.base.commons.extensions.toast
import com.base.commons.extensions.value
import com.base.commons.helpers.isRPlus
import com.fastziprar.fileachiver.rarextractor.R
import extensions.config
import app.storage.StoragePermissionActivity
import databinding.FolderDialogBinding
import gd.FileSystemDialog
import java.io.File

class FolderDialog(
        val activity: StoragePermissionActivity,
        private val path: String,
        val callback: (success: Boolean) -> Unit,
) :
        Dialog(activity, R.style.Theme_Dialog) {
    private lateinit var binding: FolderDialogBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding = FolderDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // OK stays enabled only while the name field has text.
        binding.edtFolderName.onTextChangeListener {
            binding.btnOk.isEnabled = it.isNotEmpty()
        }

        binding.btnOk.setOnClickListener(this::onOkClick)
        binding.btnCancel.setOnClickListener(this::onCancelClick)
    }

    private fun onOkClick(view: View) {
        val value = binding.edtFolderName.value
        // The hidden-name rule is checked before emptiness and validity.
        if (value.startsWith(".") && !activity.config.showHidden) {
            activity.toast(R.string.cannot_create_hidden_folder)
            return
        }

        when {
            value.isEmpty() -> context.toast(R.string.empty_name)
            value.isAValidFilename() -> {
                // The new folder sits directly under path, so path "/x" and name "New" give
                // "/x/New".
                val newDir = "$path/$value"
                if (context.getDoesFilePathExist(newDir)) {
                    context.toast(R.string.name_taken)
                } else {
                    // Success is reported by dismissWithSuccess, not through this lambda, which
                    // only ever receives false from createFolder.
                    createFolder(newDir) {
                        callback.invoke(it)
                    }
                }
            }
            else -> activity.toast(R.string.invalid_name)
        }
    }

    private fun createFolder(folderPath: String, callback: (result: Boolean) -> Unit) {
        // On Android 11 and up, or on internal storage, restricted roots need a SAF grant, and
        // other paths use mkdirs directly. Elsewhere, paths needing extra write permission go
        // through the SAF dialog, and the rest go to FileSystemDialog.
        if (isRPlus() || folderPath.startsWith(activity.getInternalStoragePath(), true)) {
            // special case Android 11 included
            if (activity.isRestrictedSAFOnlyRoot(folderPath)) {
                activity.handleAndroidSAFDialog(folderPath, CreateFolderCallback(callback, this, folderPath))
            } else {
                if (File(folderPath).mkdirs()) {
                    dismissWithSuccess()
                } else {
                    callback.invoke(false)
                }
            }
        } else if (activity.needsStupidWritePermissions(folderPath)) {
            // If the grant is refused, this returns without calling the callback, so the dialog
            // stays open.
            activity.handleSAFDialog(folderPath) {
                if (!it) {
                    return@handleSAFDialog
                }

                // The folder is created as a child DocumentFile of the parent directory, named
                // after the last segment of folderPath.
                val document = activity.getDocumentFile(folderPath.getParentPath())
                if (document == null) {
                    val error = String.format(activity.getString(R.string.could_not_create_folder), folderPath)
                    activity.showErrorToast(error)
                    callback.invoke(false)
                    return@handleSAFDialog
                }

                if (document.createDirectory(folderPath.getFilenameFromPath()) != null) {
                    dismissWithSuccess()
                } else {
                    callback.invoke(false)
                }
            }
        } else {
            FileSystemDialog(activity).show(folderPath, false) {
                if (it) {
                    dismissWithSuccess()
                } else {
                    callback.invoke(false)
                }
            }
        }
    }

    /**
     * Handles the result of the SAF grant for restricted roots: a refusal reports false, and a
     * failed creation shows an error toast and reports false. Success goes through the dialog's
     * dismissWithSuccess.
     */
    private class CreateFolderCallback(
            val callback: (result: Boolean) -> Unit,
            val dialog: FolderDialog,
            val path: String,
    ) : ((Boolean) -> Unit) {
        override fun invoke(granted: Boolean) {
            if (!granted) {
                callback.invoke(false)
            } else if (dialog.activity.createAndroidSAFDirectory(path)) {
                dialog.dismissWithSuccess()
            } else {
                val error = String.format(dialog.activity.getString(R.string.could_not_create_folder), path)
                dialog.activity.showErrorToast(error)
                callback.invoke(false)
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The dialog is dismissed before callback(true), so the caller acts after it has closed.
     */
    private fun dismissWithSuccess() {
        dismiss()
        callback.invoke(true)
    }
}
