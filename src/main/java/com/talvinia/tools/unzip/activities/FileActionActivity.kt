/*
 * Base activity that shows a bottom-sheet menu of actions for one file or folder and carries those
 * actions out: extract to a chosen folder, share, quick zip, compress with options, open with, and
 * delete. onCreate must run first, because it binds the listener and registers the two result
 * launchers that the menu actions later use. One launcher feeds a picked folder back into the open
 * compress dialog, and the other triggers the extract-to copy. The protected fields are read when
 * the menu is built or a result arrives, so they must already describe the current item. Finished
 * compressions and deletions are announced to other screens through RxBus.
 */
package com.talvinia.tools.unzip.activities

import extensions.sharePaths
import extensions.openPath
import extensions.config
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.base.commons.extensions.deleteFile
import com.base.commons.extensions.getAndroidSAFFileItems
import com.base.commons.extensions.getAndroidSAFUri
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getDocumentFile
import com.base.commons.extensions.getFilenameFromPath
import com.base.commons.extensions.getIsPathDirectory
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.extensions.isRestrictedSAFOnlyRoot
import com.base.commons.extensions.toast
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.ui.views.BottomItemView
import app.fileaction.FileActions
import app.fileaction.ToastHelper
import analytics.Analytics
import helper.ExtractHelper
import events.RefreshEvent
import java.io.File
import java.util.ArrayList
import app.storage.StoragePermissionActivity
import dialogs.ItemMenuSheet
import app.dialog.CompressDialog
import app.dialog.ConfirmDialog
import archive.ArchiveExtensions
import archive.CompressLevel
import models.FileItem

/**
 * Any subclass must also implement FileActionListener, because onCreate casts this to it and
 * throws ClassCastException otherwise.
 */
open class FileActionActivity : StoragePermissionActivity() {
    /**
     * Set by startCompress and kept so that the folder chosen through dirLauncher can be written
     * back into the dialog.
     */
    private lateinit var compressDialog: CompressDialog
    private lateinit var dirLauncher: ActivityResultLauncher<Intent>

    /**
     * Must be non-null in extract mode before Extract is tapped, since that action asserts it with
     * !!.
     */
    protected var extractDir: String? = null
    /**
     * Picks which of the two menu layouts showItemMenu builds.
     */
    protected var isExtractMode = false
    protected var isHideCompressZip = false
    /**
     * Source used by onCopyToResult; the extract action copies this path, not the path given to
     * showItemMenu.
     */
    protected var selectedPath: String = ""

    private lateinit var listener: FileActionListener

    /**
     * Formats a duration as m:s, adding hours from one hour on, e.g. 3723000 ms gives
     * "1:02:03" and 90500 ms gives "01:30". Hours wrap at 24.
     */
    protected fun formatDuration(ms: Int): String {
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val minutes = (ms / (1000 * 60)) % 60
        val hours = (ms / (1000 * 60 * 60)) % 24

        // The hour form starts at exactly 3600000 ms, so one hour formats as "1:00:00".
        return if (ms >= 3600000) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Returns 0 for 1 to 999 ms and rounds up only when the remainder is 501 to 999 ms. For
     * example, 700 gives 0 and 2600 gives 3000, while 2500 and 2300 come back unchanged.
     */
    protected fun roundToSecond(ms: Int): Int {
        val seconds = ms / 1000
        return when {
            seconds > 0 && ms < 500 -> seconds * 1000 // round down
            ms < 1000 && ms != 0 -> seconds * 1000 // round down
            ms % 1000 in 501..999 -> (seconds + 1) * 1000 // round to next larger number
            else -> ms
        }
    }

    /**
     * className is appended to each analytics event name, so the same action can be counted per
     * calling screen. Extract mode offers only extract-to and share. The other mode offers
     * optional quick zip, compress, open with, share and delete.
     */
    protected fun showItemMenu(path: String, className: String) {
        Analytics.logEvent("MENU_MORE")
        val itemMenuSheet = ItemMenuSheet(this, File(path).name)

        if (isExtractMode) {
            itemMenuSheet.addItem(BottomItemView.MenuItem(
                R.drawable.ic_extract_enable,
                getString(R.string.extract_with_name, path.getFilenameFromPath()),
                com.base.commons.R.color.color_primary_dark,
                true
            ) {
                Analytics.logEvent("ITEM_MENU_EXTRACT_TO")
                Analytics.logEvent("ITEM_MENU_EXTRACT_TO$className")
                listener.onActionStarted()
                // The chosen folder comes back through copyToLauncher to onCopyToResult. That
                // result can arrive after the sheet has been dismissed.
                ExtractLocationActivity.start(this@FileActionActivity, copyToLauncher, extractDir!!)
                itemMenuSheet.dismiss()
            })
            itemMenuSheet.addItem(BottomItemView.MenuItem(
                R.drawable.ic_share_file_blug,
                getString(com.base.commons.R.string.share),
                com.base.commons.R.color.color_primary_dark,
                true
            ) {
                Analytics.setProperty("shared", true)
                Analytics.logEvent("ITEM_MENU_SHARE")
                Analytics.logEvent("ITEM_MENU_SHARE$className")
                shareFiles(path)
                itemMenuSheet.dismiss()
            })
        } else {
            if (!isHideCompressZip) {
                itemMenuSheet.addItem(BottomItemView.MenuItem(
                    R.drawable.ic_compress_zip,
                    itemMenuSheet.context.getString(R.string.compress_zip),
                    com.base.commons.R.color.md_grey_black,
                    false
                ) {
                    Analytics.logEvent("ITEM_MENU_COMPRESS_TO_ZIP")
                    Analytics.logEvent("ITEM_MENU_COMPRESS_TO_ZIP$className")
                    listener.onActionStarted()
                    compressToZip(path)
                    Analytics.setProperty("compress_format", "zip")
                    itemMenuSheet.dismiss()
                })
            }
            itemMenuSheet.addItem(BottomItemView.MenuItem(
                R.drawable.ic_compress_enable,
                getString(R.string.compressing),
                com.base.commons.R.color.md_grey_black,
                false
            ) {
                Analytics.logEvent("ITEM_MENU_COMPRESS_TO")
                Analytics.logEvent("COMPRESS_TO")
                listener.onActionStarted()
                startCompress(path)
                itemMenuSheet.dismiss()
            })
            itemMenuSheet.addItem(BottomItemView.MenuItem(
                R.drawable.ic_open_with,
                getString(R.string.open_with_file),
                com.base.commons.R.color.md_grey_black,
                false
            ) {
                Analytics.setProperty("opened_with", true)
                Analytics.logEvent("ITEM_MENU_OPEN_WITH")
                Analytics.logEvent("ITEM_MENU_OPEN_WITH$className")
                openWith(path)
                itemMenuSheet.dismiss()
            })
            itemMenuSheet.addItem(BottomItemView.MenuItem(
                R.drawable.ic_share_file,
                getString(com.base.commons.R.string.share),
                com.base.commons.R.color.md_grey_black,
                false
            ) {
                Analytics.setProperty("shared", true)
                Analytics.logEvent("ITEM_MENU_SHARE")
                Analytics.logEvent("ITEM_MENU_SHARE$className")
                shareFiles(path)
                itemMenuSheet.dismiss()
            })
            itemMenuSheet.addItem(BottomItemView.MenuItem(
                R.drawable.ic_trash,
                getString(com.base.commons.R.string.delete),
                com.base.commons.R.color.md_red,
                false
            ) {
                Analytics.setProperty("deleted", true)
                Analytics.logEvent("ITEM_MENU_DELETE")
                Analytics.logEvent("ITEM_MENU_DELETE$className")
                // Deletion runs only on confirmation. onItemDeleted fires before deleteItem
                // starts, so the listener hears of it before the outcome is known.
                ConfirmDialog(this@FileActionActivity) { confirmed ->
                    if (confirmed) {
                        listener.onItemDeleted()
                        deleteItem(path)
                    }
                }.show()
                // The sheet closes at once, while the confirm dialog stays open on its own.
                itemMenuSheet.dismiss()
            })
        }
        itemMenuSheet.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = this as FileActionListener
        // Launchers are registered here because registerForActivityResult must be called before
        // the activity is started.
        dirLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCompressDirResult(result)
        }

        copyToLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCopyToResult(result)
        }
    }

    /**
     * The dialog's first callback receives the chosen folder, format, level and password and runs
     * the compression. Its second callback opens the folder picker, whose answer reaches
     * onCompressDirResult.
     */
    private fun startCompress(path: String) {
        compressDialog = CompressDialog(this, path, { pathDir, format, level, password ->
            FileActions.compressFiles(
                this@FileActionActivity,
                path,
                pathDir,
                format,
                level,
                password
            ) {
                RxBus.publish(RefreshEvent())
            }
        }, { dir -> ExtractLocationActivity.start(this@FileActionActivity, dirLauncher, dir) })


        // The output defaults to the source's own folder with a trailing slash, for example
        // /sdcard/Docs/a.txt gives "/sdcard/Docs/". A path with no parent throws here.
        val fileOut = File(path).parent!!
        compressDialog.setOutputPath("$fileOut/")
        compressDialog.show()
    }

    /**
     * dirLauncher is only launched from inside the dialog that startCompress creates; an activity
     * recreated meanwhile has no dialog, and the picked folder has nowhere to go.
     */
    private fun onCompressDirResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && ::compressDialog.isInitialized) {
            result.data?.getStringExtra("directoryOut")?.let {
                compressDialog.setOutputPath(it)
            }
        }
    }

    private lateinit var copyToLauncher: ActivityResultLauncher<Intent>
    /**
     * Only a RESULT_OK reply that carries a "directoryOut" extra does anything; a cancelled picker
     * is ignored.
     */
    private fun onCopyToResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("directoryOut")?.let { output ->
                val outputFile = File(output, selectedPath.getFilenameFromPath())
                // When a file with the same name already exists in the chosen folder, the target
                // becomes whatever getAlternativeFile returns for it.
                val targetFile = if (outputFile.exists()) {
                    getAlternativeFile(outputFile)
                } else {
                    outputFile
                }
                // Copies the file out to the final, possibly renamed, destination.
                ExtractHelper.extractFile(selectedPath, targetFile.absolutePath)
                // The result message names the folder that holds the copy, not the file itself.
                ToastHelper.showResult(
                    this, getString(R.string.successfully_extracted), targetFile.parent!!
                )
            }
        }
    }

    /**
     * A folder is flattened into all the file paths beneath it, so every file is shared in one
     * call.
     */
    private fun shareFiles(path: String) {
        val list = ArrayList<String>()
        collectFilePaths(path, list)
        sharePaths(list)
    }

    @SuppressLint("NewApi")
    private fun collectFilePaths(path: String, list: ArrayList<String>) {
        if (getIsPathDirectory(path)) {
            val showHidden = config.shouldShowHidden
            when {
                isRestrictedSAFOnlyRoot(path) -> {
                    // Children of SAF-restricted roots are turned into SAF URI strings before
                    // recursing, so deeper calls receive URIs rather than file paths.
                    getAndroidSAFFileItems(path, showHidden, false) { files ->
                        files.forEach { collectFilePaths(getAndroidSAFUri(it.path).toString(), list) }
                    }
                }

                isPathOnOTG(path) -> {
                    // OTG children are walked as DocumentFiles and passed on as URI strings; a
                    // document with a null name throws at name!!.
                    getDocumentFile(path)?.listFiles()?.filter { if (showHidden) true else !it.name!!.startsWith(".") }?.forEach {
                        collectFilePaths(it.uri.toString(), list)
                    }
                }

                else -> {
                    // listFiles returns null for an unreadable folder, and the ?. chain then skips
                    // it without adding anything.
                    File(path).listFiles()?.filter { if (showHidden) true else !it.name.startsWith('.') }?.forEach {
                        collectFilePaths(it.absolutePath, list)
                    }
                }
            }
        } else {
            list.add(path)
        }
    }

    /**
     * Writes a zip beside the source, named after it, at ULTRA level, without opening the compress
     * dialog.
     */
    private fun compressToZip(path: String) {
        var fileOut = "${File(path).parent!!}/"
        fileOut += "/${File(path).name}.zip"
        // If that name is taken, FileActions.createUniqueFile supplies the path instead.
        if (getDoesFilePathExist(fileOut)) {
            fileOut = FileActions.createUniqueFile(this, File(fileOut)).path
        }
        // The format is whatever comes first in ArchiveExtensions.getCommonExtensions().
        val typeFile = ArchiveExtensions.getCommonExtensions()[0]
        FileActions.compressFiles(
            this, path, fileOut, typeFile, CompressLevel.ULTRA, ""
        ) {
            // Runs when compressFiles calls back, telling listening screens to reload.
            RxBus.publish(RefreshEvent())
        }
    }

    private fun deleteItem(path: String) {
        // The result callback may come off the main thread, so both outcomes switch to the UI
        // thread before showing anything.
        deleteFile(FileItem(path), false) {
            if (!it) {
                runOnUiThread {
                    toast(R.string.unknown_error_occurred)
                }
            } else {
                runOnUiThread {
                    // Publishes the deleted path so that observers can drop it from their lists.
                    RxBus.deletePath.postValue(path)
                    ToastHelper.showMessage(
                        this, getString(R.string.delete_success), com.base.commons.R.drawable.ic_check_vector
                    )
                }
            }
        }
    }

    private fun openWith(path: String) {
        openPath(path, true)
    }

    /**
     * onActionStarted is called before extract-to, quick zip and compress; onItemDeleted is called
     * once deletion is confirmed.
     */
    interface FileActionListener {
        fun onActionStarted()
        fun onItemDeleted()
    }
}
