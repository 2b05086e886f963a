/*
 * Shows a document in the inherited reader screen, adding a toolbar and a bottom bar with compress
 * or extract and share actions. The companion start builds the intent, logs analytics and launches
 * the screen. onCreate reads the extras before calling super, so isPreview and compressIncluded
 * are already set for super.onCreate, setUpReader and the overridden hooks setupFilePath,
 * setUpToolbar and setUpBannerAds. The compress and extract flows choose a folder through
 * ExtractLocationActivity, and its answer comes back through two launchers registered in onCreate.
 * When the document was opened from another app, back opens MainActivity instead of only
 * finishing.
 */
package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elrino.androidreader.ElrinoReaderActivity
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getFilenameFromPath
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.ui.views.BottomMainMenuView
import app.fileaction.FileActions
import app.fileaction.StorageHelper
import app.fileaction.ToastHelper
import app.dialog.CompressDialog
import app.filesearch.FileTypeMatcher
import util.PathUtils
import databinding.PartialBottomBarBinding
import databinding.PartialToolbarBinding
import analytics.Analytics
import helper.ExtractHelper
import ads.InterstitialAdManager
import billing.AdManager
import app.views.ViewIds
import java.io.File

class ReaderDocumentActivity : ElrinoReaderActivity() {

    /**
     * Assigned only in openCompressDialog; onCompressDirectoryResult writes to it, and that result
     * follows a picker launched from this same dialog.
     */
    private lateinit var compressDialog: CompressDialog
    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private lateinit var copyToResult: ActivityResultLauncher<Intent>
    /**
     * Filled from the intent extras in onCreate; openOtherApp decides what back does.
     */
    private var openOtherApp: Boolean = false
    private var isPreview = false
    /**
     * Path of the archive the previewed file belongs to; used as the toolbar subtitle and as the
     * source for the extract action.
     */
    private var compressIncluded: String? = null

    private lateinit var bottomBarLayoutBinding: PartialBottomBarBinding

    companion object Launcher {

        private val TAG: String = ReaderDocumentActivity::class.java.simpleName

        fun start(
            context: Context,
            path: String,
            openOtherApp: Boolean = false,
            isPreview: Boolean = false,
            compressIncluded: String? = null,
            activity: Activity? = null,
            openFromFragment: Fragment? = null
        ) {

            Log.i(TAG, "start activity preview=$isPreview, openFromActivivy ${activity?.javaClass?.simpleName}  openFromFragment=${openFromFragment?.javaClass?.simpleName}")
            val intent = Intent(context, ReaderDocumentActivity::class.java)
                .putExtra("INTENT_FILED_FILE_PATH", path)
                .putExtra("OPEN_OTHER_APP", openOtherApp)
                .putExtra("IS_PREVIEW", isPreview)
                .putExtra("COMPRESS_INCLUDED", compressIncluded)
            // A new task that clears the old one leaves no caller to return to, which is why
            // onBackPressed opens MainActivity in this mode.
            if (openOtherApp) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (openOtherApp) {
                // The event name carries the upper-cased extension, so each file type is counted
                // under its own event.
                Analytics.logEvent("OPEN_OTHER_APP_SUCCESS_FILE_${PathUtils.getExtension(path).uppercase()}")

                Analytics.logEvent("OPEN_DOC_FROM_OTHER_APP")
            }

            // Track where the document was opened from
            Analytics.logOpenFile(
                PathUtils.getExtension(path),
                activity = activity?.javaClass?.simpleName,
                fragment = openFromFragment?.javaClass?.simpleName
            )

            // Track the document type
            val fileType = when {
                // The first matching check wins, so a path that matches several types is reported
                // under the earliest one.
                FileTypeMatcher.isWord(path) -> "doc"
                FileTypeMatcher.isPdf(path) -> "pdf"
                FileTypeMatcher.isSpreadsheet(path) -> "excel"
                FileTypeMatcher.isPresentation(path) -> "ppt"
                FileTypeMatcher.isText(path) -> "text"
                else -> ""
            }
            // Types that match none of the checks set no user properties.
            if (fileType != "") {
                Analytics.setProperty("file_type", fileType)
                Analytics.setProperty("tracked", true)
            }

            context.startActivity(intent)
        }

    }

    private fun setupBottomMenu(menu: BottomMainMenuView) {
        // ColorStateList uses the first state set that matches, so enabled items are black and
        // disabled items use text_disable.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this@ReaderDocumentActivity, android.R.color.black),
            ContextCompat.getColor(this@ReaderDocumentActivity, R.color.text_disable),
        )
        val myListCS = ColorStateList(states, colors)
        // In preview mode the first item extracts from the archive; the chosen folder comes back
        // through copyToResult into onExtractDirectoryResult.
        if (isPreview) {
            val myItem = BottomMainMenuView.BottomMainMenuItem(
                iconRes = R.drawable.selector_extract_bottom_main,
                name = getString(
                    R.string.extract_with_name,
                    "\"${filePath!!.getFilenameFromPath()}\""
                ),
                id = 2,
                textColors = myListCS,
                onClick = {
                    Analytics.clear()
                    Analytics.logEvent("EXTRACT_FILE_IN_COMPRESSED_FILE")
                    ExtractLocationActivity.start(
                        this,
                        copyToResult,
                        compressIncluded!!
                    )
                }
            )
            menu.addItem(myItem)
        } else {
            // Outside preview the first item opens the compress dialog for the current file.
            val myItem = BottomMainMenuView.BottomMainMenuItem(
                R.drawable.selector_compress_bottom_main,
                name = getString(R.string.compress),
                id = 1,
                textColors = myListCS,
                onClick = {
                    openCompressDialog()
                    Analytics.setProperty("compress_clicked", true)
                    Analytics.logEvent("MULTI_MENU_COMPRESS")
                }
            )
            menu.addItem(myItem)
        }
        // Share is added in both modes, after the extract or compress item.
        val myItem = BottomMainMenuView.BottomMainMenuItem(
            R.drawable.ic_share_file_blug,
            name = getString(R.string.share_file),
            id = 2,
            textColors = myListCS,
            onClick = {
                FileActions.shareFiles(this, filePath)
                Analytics.setProperty("shared", true)

                Analytics.logEvent("MULTI_MENU_SHARE")
            }
        )
        menu.addItem(myItem)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent != null) {
            openOtherApp = intent.getBooleanExtra("OPEN_OTHER_APP", false)
            isPreview = intent.getBooleanExtra("IS_PREVIEW", false)
            compressIncluded = intent.getStringExtra("COMPRESS_INCLUDED")
        }

        super.onCreate(savedInstanceState)

        // The launchers are registered during onCreate, before the activity is started, so both
        // pickers can deliver a result.
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onCompressDirectoryResult(this, it) }
        copyToResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onExtractDirectoryResult(this, it) }
        setUpReader()
        //load ad
        val isPremium = AdManager.getInstance().isPurchased()
        // A blank path adds no bottom bar (setUpBannerAds does not run), so there is no ad frame.
        if (!::bottomBarLayoutBinding.isInitialized) return
        // The ad frame is shown and an interstitial is loaded only for users without a purchase
        // who have a network connection.
        if (!isPremium && StorageHelper.isNetworkAvailable(this)) {
            bottomBarLayoutBinding.adsFrame.visibility = View.VISIBLE
            InterstitialAdManager.getInstance().load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        } else {
            bottomBarLayoutBinding.adsFrame.visibility = View.GONE
        }
    }

    /**
     * The binding is assigned every time this runs, but the menu items are added only when a file
     * path is present.
     */
    override fun setUpBannerAds(): View {
        bottomBarLayoutBinding = PartialBottomBarBinding.inflate(layoutInflater)
        if (filePath.isNotEmpty()) {
            setupBottomMenu(bottomBarLayoutBinding.bottomBarMenu.bottomMenu)
        }
        return bottomBarLayoutBinding.root
    }

    override fun setUpToolbar(): View {

        val toolbarLayoutBinding = PartialToolbarBinding.inflate(layoutInflater)
        if (filePath.isNotEmpty()) {
            toolbarLayoutBinding.toolbar.findViewById<TextView>(ViewIds.toolbarTitle).text = File(filePath).name
            toolbarLayoutBinding.toolbar.findViewById<TextView>(ViewIds.toolbarSubtitle).visibility = View.GONE
            // In preview the subtitle shows the archive's name, for example "backup.zip" for
            // "/sdcard/backup.zip".
            if (isPreview && compressIncluded != null) {
                toolbarLayoutBinding.toolbar.findViewById<TextView>(ViewIds.toolbarSubtitle).visibility = View.VISIBLE
                toolbarLayoutBinding.toolbar.findViewById<TextView>(ViewIds.toolbarSubtitle).text = File(compressIncluded!!).name
            }
            toolbarLayoutBinding.toolbar.setTitleTextColor(ContextCompat.getColor(this@ReaderDocumentActivity, R.color.black))
            // Routes the toolbar's back arrow through onBackPressed, so it follows the same rule
            // as the system back key.
            toolbarLayoutBinding.toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
        return toolbarLayoutBinding.root
    }

    /**
     * The callback compresses the file with the folder, format, level and password chosen in the
     * dialog; onSelectPath opens the folder picker, whose result updates the dialog through
     * onCompressDirectoryResult.
     */
    private fun openCompressDialog() {
        compressDialog = CompressDialog(
            this,
            filePath,
            callback = { pathDir, format, compress, pass ->
                FileActions.compressFiles(
                    activity = this@ReaderDocumentActivity,
                    path = filePath,
                    pathDir = pathDir,
                    formatCompressed = format,
                    compressLevel = compress,
                    pass = pass,
                ) {
                }
            },
            onSelectPath = { path: String ->
                ExtractLocationActivity.start(this, startForResult, path)
            })
        // The default output is the file's own folder with a trailing slash, so
        // "/sdcard/Docs/a.pdf" gives "/sdcard/Docs/".
        compressDialog.setOutputPath("${File(filePath).parent!!}/")
        compressDialog.show()
    }

    private fun onCompressDirectoryResult(activity: ReaderDocumentActivity, result: ActivityResult) {
        // A cancelled picker or a result without "directoryOut" leaves the dialog's output path
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val directory = result.data?.getStringExtra("directoryOut")
            directory?.let {
                activity.compressDialog.setOutputPath(it)
            }
        }
    }

    private fun onExtractDirectoryResult(activity: ReaderDocumentActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val directory = result.data?.getStringExtra("directoryOut")
            directory?.let {
                // The extracted copy keeps the file's name inside the chosen folder, for example
                // "/sdcard/Out" and "report.pdf" give "/sdcard/Out/report.pdf".
                val outputFile = File(directory, activity.filePath.getFilenameFromPath())
                // An existing file is never overwritten; a free numbered name is chosen instead.
                val targetFile = if (outputFile.exists()) {
                    activity.getAlternativeFile(outputFile)
                } else {
                    outputFile
                }
                ExtractHelper.extractFile(activity.filePath, targetFile.absolutePath)
                // The toast names the folder the file was written to.
                ToastHelper.showResult(
                    activity,
                    activity.getString(R.string.successfully_extracted),
                    targetFile.parent!!
                )
            }
        }
    }

    /**
     * Tries numbered names next to the given file until one does not exist, starting at 1: for
     * "report.pdf" with "report_1.pdf" already present, the result is "report_2.pdf". A directory
     * gets the number appended to its whole name, as "docs_1".
     */
    fun getAlternativeFile(file: File): File {
        var index = 1
        var newFile: File
        do {
            newFile = File(
                file.parent, if (file.isDirectory) String.format(
                    "%s_%d", file.name, index
                )
                else String.format(
                    "%s_%d.%s", file.nameWithoutExtension, index, file.extension
                )
            )
            index++
        } while (getDoesFilePathExist(newFile.absolutePath))
        return newFile
    }

    override fun setupFilePath(): String {
        // Without the extra the path is an empty string, which keeps setUpToolbar and
        // setUpBannerAds from adding titles or menu items.
        return if (intent != null && intent.hasExtra("INTENT_FILED_FILE_PATH")) {
            val path = intent.getStringExtra("INTENT_FILED_FILE_PATH")!!
            // Only the file name's extension is lowercased: "/sdcard/My.Docs/Report.PDF" becomes "/sdcard/My.Docs/Report.pdf".
            val index = path.lastIndexOf(".").takeIf { it > path.lastIndexOf("/") } ?: -1

            // A path without a dot is returned unchanged
            if (index < 0) path
            else path.substring(0, index) + path.substring(index, path.length).lowercase()
        } else ""
    }

    override fun onBackPressed() {
        // Opened from another app, this screen is alone in its task, so MainActivity is started
        // before finishing to leave the user in the app.
        if (openOtherApp) {
            MainActivity.start(this)
            finish()
        } else {
            finish()
        }
    }
}
