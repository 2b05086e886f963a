package com.base.commons.extensions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaScannerConnection
import android.provider.DocumentsContract
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.base.commons.R
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.models.FileDirItem
import java.io.File

fun Activity.getAlertDialogBuilder() = AlertDialog.Builder(this)

/** Shows the dialog of [dialog] with [view] as its content. */
fun Activity.setupDialogStuff(view: View, dialog: AlertDialog.Builder, titleId: Int = 0) {
    if (isDestroyed || isFinishing) return
    if (titleId != 0) {
        dialog.setTitle(titleId)
    }
    dialog.setView(view).create().show()
}

fun Dialog.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    currentFocus?.clearFocus()
}

/** With protection on, asks for the app password; the callback tells whether it was given. */
fun Activity.handleAppPasswordProtection(callback: (success: Boolean) -> Unit) {
    if (!baseConfig.isAppPasswordProtectionOn) {
        callback(true)
        return
    }
    val input = EditText(this).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
    var success = false
    getAlertDialogBuilder()
        .setTitle(R.string.enter_password)
        .setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ -> success = input.value == baseConfig.appPassword }
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener { callback(success) }
        .show()
}

fun Activity.appLaunched(appId: String) {
    baseConfig.appId = appId
    baseConfig.appRunCount++
}

/**
 * Renames [oldPath] to [newPath] (same folder). A taken or invalid new name is refused. The
 * callback gets the outcome and whether it went through a document tree; a failure is also told
 * by a toast unless several files are being renamed.
 */
fun BaseSimpleActivity.renameFile(
    oldPath: String,
    newPath: String,
    isRenamingMultipleFiles: Boolean,
    callback: ((success: Boolean, viaSAF: Boolean) -> Unit)? = null
) {
    val newName = newPath.getFilenameFromPath()
    val done = { success: Boolean, viaSAF: Boolean ->
        if (success) {
            MediaScannerConnection.scanFile(applicationContext, arrayOf(oldPath, newPath), null, null)
        } else if (!isRenamingMultipleFiles) {
            toast(R.string.renaming_failed)
        }
        callback?.invoke(success, viaSAF)
    }

    when {
        !newName.isAValidFilename() || getDoesFilePathExist(newPath) -> done(false, false)
        isRestrictedSAFOnlyRoot(oldPath) -> handleAndroidSAFDialog(oldPath) { granted ->
            done(granted && try {
                DocumentsContract.renameDocument(contentResolver, getAndroidSAFUri(oldPath), newName) != null
            } catch (e: Exception) {
                false
            }, true)
        }
        needsStupidWritePermissions(oldPath) -> handleSAFDialog(oldPath) { granted ->
            done(granted && getDocumentFile(oldPath)?.renameTo(newName) == true, true)
        }
        else -> done(File(oldPath).renameTo(File(newPath)), false)
    }
}

/** Deletes a file, or a folder: an empty one always, one with contents only if [allowDeleteFolder]. */
fun BaseSimpleActivity.deleteFile(fileDirItem: FileDirItem, allowDeleteFolder: Boolean = false, callback: ((wasSuccess: Boolean) -> Unit)? = null) {
    val path = fileDirItem.path
    val done = { success: Boolean ->
        if (success) {
            MediaScannerConnection.scanFile(applicationContext, arrayOf(path), null, null)
        }
        callback?.invoke(success)
    }

    when {
        isRestrictedSAFOnlyRoot(path) -> handleAndroidSAFDialog(path) { granted ->
            done(granted && (allowDeleteFolder || getAndroidSAFDirectChildrenCount(path, true) == 0) && try {
                DocumentsContract.deleteDocument(contentResolver, getAndroidSAFUri(path))
            } catch (e: Exception) {
                false
            })
        }
        needsStupidWritePermissions(path) -> handleSAFDialog(path) { granted ->
            val document = getDocumentFile(path)
            done(granted && document != null && (allowDeleteFolder || document.listFiles().isEmpty()) && document.delete())
        }
        else -> {
            val file = File(path)
            done(file.delete() || (allowDeleteFolder && file.isDirectory && file.deleteRecursively()))
        }
    }
}

/** Deletes each item; the callback tells whether all of them went. */
fun BaseSimpleActivity.deleteFiles(files: ArrayList<FileDirItem>, allowDeleteFolder: Boolean = false, callback: ((wasSuccess: Boolean) -> Unit)? = null) {
    if (files.isEmpty()) {
        callback?.invoke(true)
        return
    }
    var left = files.size
    var allDeleted = true
    files.forEach {
        deleteFile(it, allowDeleteFolder) { success ->
            allDeleted = allDeleted && success
            if (--left == 0) {
                callback?.invoke(allDeleted)
            }
        }
    }
}
