/*
 * Renames one file or folder from a full-screen dialog that starts with the current name minus its
 * extension. On confirm it validates the typed name, re-attaches the original extension for files,
 * rejects a path that is taken or unchanged, and calls renameFile. On success the callback gets
 * true, the dialog dismisses and a success message appears. On failure the callback gets false and
 * the dialog stays open.
 */
package app.dialog

import extensions.config
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getFilenameFromPath
import com.base.commons.extensions.getParentPath
import com.base.commons.extensions.isAValidFilename
import com.base.commons.extensions.onTextChangeListener
import com.base.commons.extensions.renameFile
import com.base.commons.extensions.toast
import com.base.commons.extensions.value
import com.fastziprar.fileachiver.rarextractor.R
import app.fileaction.ToastHelper
import databinding.DialogRenameBinding

class RenameDialog(
    val activity: BaseSimpleActivity,
    private val path: String,
    private val isDirectory: Boolean,
    val callback: (Boolean) -> Unit
) :
    Dialog(activity, R.style.Theme_Dialog) {
    /**
     * Last path segment; both the prefilled text and the extension re-attached on confirm come
     * from it.
     */
    private val fileName = path.getFilenameFromPath()
    private lateinit var binding: DialogRenameBinding
    private var pendingName = ""

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding = DialogRenameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        Log.d("Checkkk", "real name : ${getInitialName()}")
        binding.newNameEdit.setText(getInitialName())
        binding.newNameEdit.onTextChangeListener {
            binding.confirmButton.isEnabled = it.isNotEmpty()
        }
        binding.confirmButton.setOnClickListener {
            val newName = binding.newNameEdit.value

            // Checks run in this order, and each stops the click with a toast: a hidden name while
            // hidden files are not shown, an empty name, then invalid characters.
            if (newName.startsWith(".") && !activity.config.shouldShowHidden) {
                activity.toast(R.string.cannot_create_hidden_folder)
                return@setOnClickListener
            }

            if (newName.isEmpty()) {
                context.toast(R.string.empty_name)
                return@setOnClickListener
            }

            if (!newName.isAValidFilename()) {
                activity.toast(R.string.invalid_name)
                return@setOnClickListener
            }

            // The extension is everything after the first dot, so "a.tar.gz" keeps "tar.gz". A
            // leading dot, as in ".nomedia" at index 0, or a directory gives no extension.
            var stringExtend = ""
            val point = fileName.indexOf(".")
            if (point > 0 && !isDirectory) {
                stringExtend = fileName.substring(point + 1)
            }

            // Typing "b" for "a.tar.gz" yields "b.tar.gz" in the same parent folder.
            val newFileName = "$newName${if (stringExtend == "" || isDirectory) "" else ".$stringExtend"}"
            val newPath = "${path.getParentPath()}/$newFileName"
            if (newPath != path && context.getDoesFilePathExist(newPath)) {
                context.toast(R.string.name_taken)
                return@setOnClickListener
            }

            // Reached only when newPath equals path or nothing exists at newPath.
            if (newPath == path) {
                context.toast(R.string.new_name_must_be_different)
                return@setOnClickListener
            }

            // On failure the callback gets false and the dialog stays open for another try.
            activity.renameFile(path, newPath, false) { success, _ ->
                if (success) {
                    callback.invoke(true)
                    dismiss()
                    val message = activity.getString(R.string.rename_success)
                    ToastHelper.showMessage(activity, message, com.base.commons.R.drawable.ic_check_vector)
                } else {
                    callback.invoke(false)
                }
            }
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Uses the same split as confirm: for "a.tar.gz" it returns "a", while directories and names
     * whose first dot is at index 0 come back whole.
     */
    private fun getInitialName(): String {
        var newName = fileName
        val point = fileName.indexOf(".")
        if (point > 0 && !isDirectory) {
            newName = fileName.substring(0, point)
        }
        return newName
    }
}
