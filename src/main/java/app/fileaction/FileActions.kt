/*
 * Groups the file-browser actions that work on a path or a list: sorting, sharing, compressing,
 * extracting, sizing, naming and picking icons. Sorting has two routes. showSortPopup writes the
 * choice into PreferenceConfig through applySorting and lets the caller reload.
 * showSortPopupForList sorts an in-memory list through sortFiles and compareFiles, hands back the
 * sorted copy and stores only the menu code. Both popups read config.sortingConfig to pre-check
 * the current option, so that value is the state they share. Compression runs 7-Zip on a
 * background thread and returns to the UI thread for the dialog, the database record and the
 * callback.
 */
package app.fileaction

import extensions.config
import extensions.sharePaths
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.PopupWindow
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.getAndroidSAFFileItems
import com.base.commons.extensions.getAndroidSAFUri
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getDocumentFile
import com.base.commons.extensions.getIsPathDirectory
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.extensions.isRestrictedSAFOnlyRoot
import com.base.commons.extensions.toast
import com.base.commons.helpers.ensureBackgroundThread
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.data.CompressDatabase
import helpers.PreferenceConfig
import java.io.File
import analytics.Analytics
import events.CompressDoneEvent
import events.RefreshEvent
import archive.CompressLevel
import archive.CompressListener
import archive.CompressionInfo
import archive.SevenZipRunner
import model.CompressRecord
import app.filesearch.FileTypeMatcher
import models.ListItem
import databinding.SortOptionsBaseBinding
import app.dialog.ExtractProgressDialog
import app.dialog.ExtractPasswordDialog
import archive.ExtractListener
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import com.talvinia.tools.unzip.fragments.ExtractTask
import com.talvinia.tools.unzip.fragments.ExtractWithPasswordTask
import kotlin.jvm.internal.Ref

/**
 * Holds no fields; each method gets the activity, config or paths it works on as arguments.
 */
internal object FileActions {
    // Sorting codes: 1 name, 2 date modified, 4 size; 11024, 21024 and 41024 are the matching _DES variants
    private fun compareFiles(sort: Int, firstFile: ListItem, secondFile: ListItem): Int {
        // Stays 0 when a comparison throws, so that pair counts as equal.
        var result = 0
        try {
            // Codes 1 and 4 compare with firstFile on the left. Codes 11024 and 41024 swap the
            // operands to reverse the order. An unknown code falls to the else branch, which sorts
            // by name descending, the same as 11024.
            result = when (sort) {
                11024 -> secondFile.name.compareTo(firstFile.name)
                // Example: sizes 100 and 300 give a negative result, so the 100-byte item comes
                // first; code 41024 puts the 300-byte item first.
                4 -> firstFile.size.compareTo(secondFile.size)
                41024 -> secondFile.size.compareTo(firstFile.size)
                // String.compareTo goes by character code and is case-sensitive, so code 1 puts
                // "Zeta" before "alpha". For "b" and "a", it gives a positive result, so "a" comes
                // first.
                1 -> firstFile.name.compareTo(secondFile.name)
                2 -> secondFile.modified.compareTo((firstFile.modified))
                21024 -> firstFile.modified.compareTo(secondFile.modified)
                else -> secondFile.name.compareTo(firstFile.name)
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Returns a sorted copy, so listFile itself is never reordered.
     */
    fun sortFiles(sort: Int, listFile: List<ListItem>): List<ListItem> {
        val sorted = ArrayList<ListItem>()
        sorted.addAll(listFile)
        // A list of zero or one item comes back as the copy without calling the comparator.
        // sortWith is stable, so items that compare equal, including pairs whose comparison threw,
        // keep their order from listFile.
        if (sorted.size >= 2)
            sorted.sortWith { item1, item2 -> compareFiles(sort, item1, item2) }

        return sorted
    }

    /**
     * Two encodings are kept side by side. sortingConfig holds the menu code, such as 41024, while
     * config.sorting gets the base sort with bit 1024 added, such as 4 or 1024 = 1028. For date,
     * code 2 stores 2 or 1024 = 1026 and 21024 stores plain 2, which lines up with compareFiles,
     * where 2 puts the later modified date first.
     */
    fun applySortingConfig(sort: Int, config: PreferenceConfig, path: String) {
        // A code outside these six writes neither sorting nor sortingConfig, so the previous
        // choice stays.
        when (sort) {
            1 -> {
                // Each branch uses the same base sort and flag as the matching popup handler, so
                // applying a code here and picking it in showSortPopup store the same two values.
                applySorting(1, -1, config, path)
                config.sortingConfig = 1
            }

            11024 -> {
                applySorting(1, 1024, config, path)
                config.sortingConfig = 11024
            }

            4 -> {
                applySorting(4, -1, config, path)
                config.sortingConfig = 4
            }

            41024 -> {
                applySorting(4, 1024, config, path)
                config.sortingConfig = 41024
            }

            2 -> {
                applySorting(2, 1024, config, path)
                config.sortingConfig = 2
            }

            21024 -> {
                applySorting(2, -1, config, path)
                config.sortingConfig = 21024
            }
        }
    }

    // Any saveCustom value other than -1 adds the 1024 flag
    private fun applySorting(sort: Int, saveCustom: Int, config: PreferenceConfig, path: String) {
        // removeCustomSorting is called for path before the global value is written, even when
        // path is the empty default from showSortPopup.
        config.removeCustomSorting(path)
        // Example: applySorting(1, 1024, ...) stores 1 or 1024 = 1025, and applySorting(1, -1,
        // ...) stores 1.
        if (saveCustom == -1)
            config.sorting = sort
        else
            config.sorting = sort or 1024
    }

    /**
     * Shows the six sort options below view and saves the picked one into config for path. The
     * popup closes and callback runs only after sorting and sortingConfig are both written, so
     * callback can reload with the new order.
     */
    fun showSortPopup(activity: BaseSimpleActivity, view: View, path: String = "", callback: () -> Unit) {
        val config = activity.config
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val binding = SortOptionsBaseBinding.inflate(inflater)

        val popupWindow = PopupWindow(binding.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The current code is checked before any listener is attached, so this pre-check runs no
        // handler and logs no event. A code outside the six leaves every option unchecked.
        when (config.sortingConfig) {
            1 ->
                binding.sortByName.isChecked = true

            11024 ->
                binding.sortByNameDes.isChecked = true

            4 ->
                binding.sortBySize.isChecked = true

            41024 ->
                binding.sortBySizeDes.isChecked = true

            2 ->
                binding.sortByDateModified.isChecked = true

            21024 ->
                binding.sortByDateModifiedDes.isChecked = true

        }
        // Every handler acts only when isChecked is true, so an option turning off does nothing.
        binding.sortByName.setOnCheckedChangeListener { buttonView, isChecked ->
            onNamePathChecked(config, path, activity, popupWindow, callback, buttonView, isChecked)
        }

        binding.sortByNameDes.setOnCheckedChangeListener { buttonView, isChecked ->
            onNameDescPathChecked(config, path, activity, popupWindow, callback, buttonView, isChecked)
        }

        binding.sortBySizeDes.setOnCheckedChangeListener { buttonView, isChecked ->
            onSizeDescPathChecked(config, path, activity, popupWindow, callback, buttonView, isChecked)
        }

        binding.sortBySize.setOnCheckedChangeListener { buttonView, isChecked ->
            onSizePathChecked(config, path, activity, popupWindow, callback, buttonView, isChecked)
        }

        binding.sortByDateModifiedDes.setOnCheckedChangeListener { buttonView, isChecked ->

            onDateModifiedDescPathChecked(config, path, activity, popupWindow, callback, buttonView, isChecked)
        }

        binding.sortByDateModified.setOnCheckedChangeListener { buttonView, isChecked ->

            onDateModifiedPathChecked(config, path, activity, popupWindow, callback, buttonView, isChecked)
        }

        // If the popup closes without a pick, no handler runs, and config and callback are left
        // alone.
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(view)
    }

    /**
     * Name ascending stores sorting 1 and menu code 1. All six handlers follow the same order:
     * write config, log, dismiss, then call back.
     */
    private fun onNamePathChecked(config: PreferenceConfig, path: String, activity: BaseSimpleActivity, popupWindow: PopupWindow, callback: () -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applySorting(1, -1, config, path)
            config.sortingConfig = 1
            Analytics.logEvent("SORT_BY_NAME")
            popupWindow.dismiss()
            callback()
        }
    }

    /**
     * Name descending stores sorting 1 or 1024 = 1025 with menu code 11024.
     */
    private fun onNameDescPathChecked(config: PreferenceConfig, path: String, activity: BaseSimpleActivity, popupWindow: PopupWindow, callback: () -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applySorting(1, 1024, config, path)
            config.sortingConfig = 11024
            Analytics.logEvent("SORT_BY_NAME_DES")
            popupWindow.dismiss()
            callback()
        }
    }

    /**
     * Size ascending stores sorting 4 and menu code 4.
     */
    private fun onSizePathChecked(config: PreferenceConfig, path: String, activity: BaseSimpleActivity, popupWindow: PopupWindow, callback: () -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applySorting(4, -1, config, path)
            config.sortingConfig = 4
            Analytics.logEvent("SORT_BY_SIZE")
            popupWindow.dismiss()
            callback()
        }
    }

    /**
     * Size descending adds the 1024 flag to 4 and stores menu code 41024.
     */
    private fun onSizeDescPathChecked(config: PreferenceConfig, path: String, activity: BaseSimpleActivity, popupWindow: PopupWindow, callback: () -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applySorting(4, 1024, config, path)
            config.sortingConfig = 41024
            Analytics.logEvent("SORT_BY_SIZE_DES")
            popupWindow.dismiss()
            callback()
        }
    }

    /**
     * The date flag pairing is the reverse of name and size: menu code 2 gets the flag and 21024
     * does not. It must stay in step with the date branches of applySortingConfig.
     */
    private fun onDateModifiedPathChecked(config: PreferenceConfig, path: String, activity: BaseSimpleActivity, popupWindow: PopupWindow, callback: () -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applySorting(2, 1024, config, path)
            config.sortingConfig = 2
            Analytics.logEvent("SORT_BY_DATE_MODIFIED")
            popupWindow.dismiss()
            callback()
        }
    }

    /**
     * Stores plain 2 under menu code 21024, the unflagged half of the reversed date pairing.
     */
    private fun onDateModifiedDescPathChecked(config: PreferenceConfig, path: String, activity: BaseSimpleActivity, popupWindow: PopupWindow, callback: () -> Unit, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            applySorting(2, -1, config, path)
            config.sortingConfig = 21024
            Analytics.logEvent("SORT_BY_DATE_MODIFIED_DES")
            popupWindow.dismiss()
            callback()
        }
    }

    /**
     * Sorts listFile in memory and leaves config.sorting unchanged. A pick hands callback a sorted
     * copy and records only sortingConfig, so the next popup of either kind pre-checks the same
     * option.
     */
    fun showSortPopupForList(
        activity: BaseSimpleActivity,
        view: View,
        listFile: List<ListItem>,
        callback: (List<ListItem>) -> Unit
    ) {
        val config = activity.config
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val binding = SortOptionsBaseBinding.inflate(inflater)

        val popupWindow = PopupWindow(binding.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Same pre-check as in showSortPopup, done before listeners exist so it does not call back
        // with a sorted list.
        when (config.sortingConfig) {
            1 ->
                binding.sortByName.isChecked = true

            11024 ->
                binding.sortByNameDes.isChecked = true

            4 ->
                binding.sortBySize.isChecked = true

            41024 ->
                binding.sortBySizeDes.isChecked = true

            2 ->
                binding.sortByDateModified.isChecked = true

            21024 ->
                binding.sortByDateModifiedDes.isChecked = true

        }
        // Only events with isChecked true call back. Closing the popup without a pick leaves the
        // list order and sortingConfig unchanged.
        binding.sortByName.setOnCheckedChangeListener { buttonView, isChecked ->
            onNameChecked(callback, listFile, config, activity, popupWindow, buttonView, isChecked)
        }

        binding.sortByNameDes.setOnCheckedChangeListener { buttonView, isChecked ->
            onNameDescChecked(callback, listFile, config, activity, popupWindow, buttonView, isChecked)
        }

        binding.sortBySizeDes.setOnCheckedChangeListener { buttonView, isChecked ->
            onSizeDescChecked(callback, listFile, config, activity, popupWindow, buttonView, isChecked)
        }

        binding.sortBySize.setOnCheckedChangeListener { buttonView, isChecked ->

            onSizeChecked(callback, listFile, config, activity, popupWindow, buttonView, isChecked)
        }

        binding.sortByDateModifiedDes.setOnCheckedChangeListener { buttonView, isChecked ->

            onDateModifiedDescChecked(callback, listFile, config, activity, popupWindow, buttonView, isChecked)
        }

        binding.sortByDateModified.setOnCheckedChangeListener { buttonView, isChecked ->
            onDateModifiedChecked(callback, listFile, config, activity, popupWindow, buttonView, isChecked)
        }

        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(view)
    }

    /**
     * callback gets the sorted copy before sortingConfig is written, so reading
     * config.sortingConfig inside callback still gives the previous code.
     */
    private fun onNameChecked(callback: (List<ListItem>) -> Unit, listFile: List<ListItem>, config: PreferenceConfig, activity: BaseSimpleActivity, popupWindow: PopupWindow, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            callback(sortFiles(1, listFile))
            config.sortingConfig = 1
            Analytics.logEvent("SORT_BY_NAME")
            popupWindow.dismiss()
        }
    }

    /**
     * Code 11024 makes compareFiles sort by name descending.
     */
    private fun onNameDescChecked(callback: (List<ListItem>) -> Unit, listFile: List<ListItem>, config: PreferenceConfig, activity: BaseSimpleActivity, popupWindow: PopupWindow, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            callback(sortFiles(11024, listFile))
            config.sortingConfig = 11024
            Analytics.logEvent("SORT_BY_NAME_DES")
            popupWindow.dismiss()
        }
    }

    /**
     * Code 4 puts the smaller size first.
     */
    private fun onSizeChecked(callback: (List<ListItem>) -> Unit, listFile: List<ListItem>, config: PreferenceConfig, activity: BaseSimpleActivity, popupWindow: PopupWindow, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            callback(sortFiles(4, listFile))
            config.sortingConfig = 4
            Analytics.logEvent("SORT_BY_SIZE")
            popupWindow.dismiss()
        }
    }

    /**
     * Code 41024 puts the larger size first.
     */
    private fun onSizeDescChecked(callback: (List<ListItem>) -> Unit, listFile: List<ListItem>, config: PreferenceConfig, activity: BaseSimpleActivity, popupWindow: PopupWindow, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            callback(sortFiles(41024, listFile))
            config.sortingConfig = 41024
            Analytics.logEvent("SORT_BY_SIZE_DES")
            popupWindow.dismiss()
        }
    }

    /**
     * Code 2 goes straight to compareFiles, which puts the later modified date first; this list
     * route uses no 1024 flag.
     */
    private fun onDateModifiedChecked(callback: (List<ListItem>) -> Unit, listFile: List<ListItem>, config: PreferenceConfig, activity: BaseSimpleActivity, popupWindow: PopupWindow, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            callback(sortFiles(2, listFile))
            config.sortingConfig = 2
            Analytics.logEvent("SORT_BY_DATE_MODIFIED")
            popupWindow.dismiss()
        }
    }

    /**
     * Code 21024 makes compareFiles put the earlier modified date first.
     */
    private fun onDateModifiedDescChecked(callback: (List<ListItem>) -> Unit, listFile: List<ListItem>, config: PreferenceConfig, activity: BaseSimpleActivity, popupWindow: PopupWindow, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            callback(sortFiles(21024, listFile))
            config.sortingConfig = 21024
            Analytics.logEvent("SORT_BY_DATE_MODIFIED_DES")
            popupWindow.dismiss()
        }
    }

    /**
     * Gathers every non-directory entry under path, or path itself when it is not a directory,
     * into the list given to collectPaths, then passes that list to sharePaths.
     */
    fun shareFiles(activity: Activity, path: String) {
        val paths = ArrayList<String>()
        collectPaths(activity, path, paths)
        activity.sharePaths(paths)
    }

    @SuppressLint("NewApi")
    private fun collectPaths(activity: Activity, path: String, paths: ArrayList<String>) {
        // Folders are walked but never added themselves. Only non-directory paths reach paths, so
        // an empty folder adds nothing.
        if (activity.getIsPathDirectory(path)) {
            val showHidden = activity.config.shouldShowHidden
            // A folder is listed one of three ways, checked in this order: restricted SAF root,
            // OTG storage through DocumentFile, or plain java.io.File. Children from the first two
            // are recursed on as URI strings, so deeper calls receive a URI rather than a file
            // path.
            if (activity.isRestrictedSAFOnlyRoot(path)) {
                activity.getAndroidSAFFileItems(path, showHidden, false) { files ->
                    for (childfile in files) {
                        val newpath = activity.getAndroidSAFUri(childfile.path).toString()
                        collectPaths(activity, newpath, paths)
                    }
                }
            } else if (activity.isPathOnOTG(path)) {
                val fileDocument = activity.getDocumentFile(path)
                val documentFiles = fileDocument?.listFiles()
                if (documentFiles != null) {
                    // Names starting with a dot are dropped unless shouldShowHidden is set. The
                    // SAF branch passes the same flag to getAndroidSAFFileItems instead.
                    val files = documentFiles.filter { showHidden || !it.name!!.startsWith(".") }
                    for (file in files) {
                        val newPath = file.uri.toString()
                        collectPaths(activity, newPath, paths)
                    }
                }
            } else {
                // listFiles gives null for a folder it cannot read, and the null check then skips
                // that folder.
                val files = File(path).listFiles()?.filter { showHidden || !it.name.startsWith('.') }
                if (files != null) {
                    for (f in files) {
                        collectPaths(activity, f.absolutePath, paths)
                    }
                }
            }
        } else {
            paths.add(path)
        }
    }

    /**
     * Compresses the single path into pathDir, using formatCompressed, compressLevel and the
     * optional pass. callback runs only after success. On failure, the dialog closes and an error
     * toast is shown instead.
     */
    fun compressFiles(
        activity: Activity,
        path: String,
        pathDir: String,
        formatCompressed: String,
        compressLevel: CompressLevel,
        pass: String?,
        callback: () -> Unit
    ) {
        val mess = activity.getString(R.string.mess_compressing)
        val message = activity.getString(R.string.mes_please_wait)
        val loadingFileDialog = ExtractProgressDialog(activity, mess, message, state = ExtractProgressDialog.LOAD_STATE_LABEL) {}
        // OTG paths are refused at once with a toast, and the progress dialog is never shown for
        // them.
        if (activity.isPathOnOTG(path)) {
            activity.toast(R.string.unknown_error_occurred)
        } else {
            loadingFileDialog.show()
            val paths = ArrayList<String>()
            paths.add(path)
            // The 7-Zip run happens off the UI thread. Every dialog, toast and callback step below
            // is posted back through runOnUiThread.
            ensureBackgroundThread {
                Analytics.logEvent("COMPRESS_START_" + formatCompressed.uppercase())
                // Taken just before compress starts, so logDuration in onSuccess measures the
                // compress run.
                val startTime = System.currentTimeMillis()
                SevenZipRunner.compress(
                    CompressionInfo(paths, pathDir, pass, formatCompressed, compressLevel), object : CompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess() {
                            Analytics.logDuration("COMPRESS", startTime)
                            Analytics.logEvent("COMPRESS_END")
                            // Both bus events are published from the background thread before the
                            // UI work is posted.
                            RxBus.publish(RefreshEvent())
                            RxBus.publish(Unit)
                            activity.runOnUiThread {
                                onCompressionSuccess(activity, pathDir, loadingFileDialog, callback)
                            }
                        }

                        // errorCode is not shown to the user; every failure gives the same
                        // compressing_failed message.
                        override fun onFailure(errorCode: Int) {
                            activity.runOnUiThread {
                                showCompressionError(loadingFileDialog, activity)
                            }
                        }

                        private fun showCompressionError(loadingFileDialog: ExtractProgressDialog, activity: Activity) {
                            loadingFileDialog.dismiss()
                            val errorMessage = activity.getString(R.string.compressing_failed)
                            ToastHelper.showMessage(activity, errorMessage, R.drawable.ic_danger)
                        }

                        private fun onCompressionSuccess(
                            activity: Activity,
                            pathOutput: String?,
                            loadingFileDialog: ExtractProgressDialog,
                            callback: () -> Unit
                        ) {
                            // Runs on the UI thread. It publishes CompressDoneEvent, inserts
                            // pathOutput into CompressDatabase with the tag compress_file, closes
                            // the dialog, and shows the result. pathOutput is pathDir, a non-null
                            // String, so the !! cannot throw here.
                            RxBus.publish(CompressDoneEvent())
                            CompressDatabase
                                .getInstance(activity)
                                .compressDao()
                                .insert(CompressRecord(pathOutput!!, "compress_file"))
                            loadingFileDialog.dismiss()
                            val titleNoti = activity.getString(R.string.compression_successful)
                            ToastHelper.showResult(activity, titleNoti, pathOutput)
                            callback()
                        }
                    }
                )
            }
        }
    }

    /**
     * Extracts the archive at [path] into [outputPath] on the calling thread. A run sent from the
     * shown password [dialog] marks a wrong password in it and closes it on success; any other run
     * shows [dialog] when 7-Zip asks for a password.
     */
    fun extractArchive(
        path: String,
        outputPath: String,
        password: String,
        view: ExplorerItemsView,
        listener: ExtractListener?,
        isExtractInSdcardDownload: Boolean,
        dialog: ExtractPasswordDialog
    ) {
        // Both task types get the same Ref.ObjectRef holder, seeded with dialog, so they reach the
        // dialog through one mutable reference.
        val lockedFileDialog = Ref.ObjectRef<ExtractPasswordDialog>().apply { element = dialog }
        // isShowing picks the task. With a visible dialog, ExtractTask gets both the holder and
        // the dialog itself; otherwise, ExtractWithPasswordTask gets only the holder. Each task is
        // built and run at once through its invoke operator.
        if (dialog.isShowing) {
            ExtractTask(path, outputPath, password, view, listener, lockedFileDialog, isExtractInSdcardDownload, dialog)()
        } else {
            ExtractWithPasswordTask(path, outputPath, password, view, listener, isExtractInSdcardDownload, lockedFileDialog)()
        }
    }

    /**
     * Sums file.length() of every regular file under directory. directory must be a folder that
     * can be listed: listFiles returns null otherwise and the !! throws NullPointerException,
     * which also holds for any unreadable subfolder reached while recursing. Example: a.txt of 10
     * bytes, b.txt of 20 and sub/c.txt of 5 give 35.
     */
    fun calculateFolderSize(directory: File): Long {
        var result: Long = 0
        val fileList = directory.listFiles()!!
        for (file in fileList) {
            // Recursive call if it's a directory
            result += if (file.isFile) {
                file.length()
            } else {
                calculateFolderSize(file)
            }
        }
        // Return the result
        return result
    }

    /**
     * Finds the first free sibling name by adding (n), starting at 1, so the result never keeps
     * file's own name, even when file does not exist. Example: report.pdf becomes report(1).pdf,
     * or report(2).pdf if report(1).pdf already exists.
     */
    fun createUniqueFile(context: Context, file: File): File {
        var fullName: String
        var number = 1
        do {
            // A folder keeps its whole name before the number, so my.folder becomes my.folder(1)
            // and is not split at the dot.
            fullName = if (file.isDirectory) {
                "%s(%d)".format(file.name, number)
            } else {
                "%s(%d).%s".format(file.nameWithoutExtension, number, file.extension)
            }
            val newFile = File(file.parent, fullName)
            // number is raised after the name is built, so the loop test checks the name made with
            // the old value.
            number++
        } while (context.getDoesFilePathExist(newFile.absolutePath))
        // Rebuilt from the last fullName, which is the name whose path was found free.
        return File(file.parent, fullName)
    }

    fun getFileIcon(path: String): Int {
        // file is used only for the directory test; every type test works on the path string.
        val file = File(path)
        // The first match wins. isArchiveFile is checked first, so those paths get the zip icon before
        // any other type test. The directory check comes after all name-based checks, so a
        // directory whose name matches a type gets that type's icon instead of the folder icon.
        return when {
            FileTypeMatcher.isArchiveFile(path) ->
                com.base.commons.R.drawable.ic_file_zip

            FileTypeMatcher.isText(path) ->
                com.base.commons.R.drawable.ic_file_txt

            FileTypeMatcher.isWord(path) ->
                com.base.commons.R.drawable.ic_file_doc

            FileTypeMatcher.isPdf(path) ->
                com.base.commons.R.drawable.ic_file_pdf

            FileTypeMatcher.isSpreadsheet(path) ->
                com.base.commons.R.drawable.ic_file_xls

            FileTypeMatcher.isPresentation(path) ->
                com.base.commons.R.drawable.ic_file_ppt

            FileTypeMatcher.isAudio(path) ->
                com.base.commons.R.drawable.ic_file_mp3

            // isDirectory is false for a path that does not exist, so such a path with no matched
            // type gets ic_file_norma.
            file.isDirectory ->
                R.drawable.img_folder

            else ->
                R.drawable.ic_file_norma
        }
    }
}
