/*
 * Shows the contents of an archive given by path and offers to extract it elsewhere or share it.
 * Starter.start puts the path and the "OPEN_OTHER_APP" flag into the intent and logs where the
 * open came from. onCreate reads both extras, builds the ExplorerItemsView, and starts extraction
 * of previewFilePath. It then registers the screen's result launcher and hands it to the view.
 * openOtherApp decides the analytics event names, the view's title update, and where back
 * navigation lands. onDestroy deletes the archive's temporary folder on a background thread.
 */
package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.base.commons.extensions.getFilenameFromPath
import com.base.commons.extensions.getProperTextColor
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.ui.views.BottomMainMenuView
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import app.fileaction.FileActions
import app.fileaction.StorageHelper
import databinding.ActivityPreviewBinding
import archive.ExtractListener
import util.PathUtils
import fileutils.FileNameUtils
import extensions.getTempArchivedFile
import analytics.Analytics
import ads.InterstitialAdManager
import billing.AdManager
import java.io.File
import java.util.Locale

class PreviewActivity : ExtractLocationActivity() {

    private lateinit var binding: ActivityPreviewBinding
    /**
     * Set once in onCreate from the "file_path" extra and read by every later step, including the
     * background cleanup in onDestroy.
     */
    lateinit var previewFilePath: String
    /**
     * Comes from the "OPEN_OTHER_APP" extra, defaulting to false.
     */
    private var openOtherApp = false

    private lateinit var explorerItemsView: ExplorerItemsView
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    private fun loadAd() {
        // The ad frame is hidden only for buyers or when offline; otherwise it stays visible and
        // an interstitial is loaded.
        if (AdManager.getInstance().isPurchased() || !StorageHelper.isNetworkAvailable(this)) {
            binding.frame.visibility = View.GONE
        } else {
            InterstitialAdManager.getInstance()
                .load(this, "ca-app-pub-0000000000000000/0000000000")
        }

    }

    private fun addExplorerFragment() {
        binding.textView.text = File(previewFilePath).name
        // The layout is inflated with attachToRoot false and then added by hand. The cast throws
        // if the layout's root is not an ExplorerItemsView.
        explorerItemsView =
            layoutInflater.inflate(R.layout.items_fragment, binding.layoutContent, false).apply {
                binding.layoutContent.addView(this)
            } as ExplorerItemsView
        explorerItemsView.apply {
            setupFragment(this@PreviewActivity)
            updateColors(this@PreviewActivity.getProperTextColor())
            setViewPreview(previewFilePath)
            // Success events are split by openOtherApp, so an archive opened from another app logs
            // the FROM_OTHER_APP event. A failure logs one event and drops the code.
            extractToCurrentPath(previewFilePath, object : ExtractListener {
                override fun onStart(archiverPath: String) {
                }

                override fun onSuccess(directoryOut: String) {
                    Analytics.apply {
                        logEvent("EXTRACT_PREVIEW_SUCCESS")
                        if (openOtherApp) {
                            logEvent("EXTRACT_PREVIEW_SUCCESS_FROM_OTHER_APP")
                        } else {
                            logEvent("EXTRACT_PREVIEW_SUCCESS_IN_APP")
                        }
                    }
                }

                override fun onFailure(code: Int) {
                    Analytics.logEvent("EXTRACT_PREVIEW_FAIL")
                }

                override fun onCancel() {

                }
            }, false, updateTitleOnStart = openOtherApp)
        }

        // setupBottomMenu hides rootLayout, the bottom menu's root; the next line shows it again
        // to hold bottomMenu.
        setupBottomMenu(binding.bottomMenu.rootLayout)
        binding.bottomMenu.root.visibility = View.VISIBLE
    }



    private fun setupBottomMenu(layout: LinearLayout) {
        layout.visibility = View.GONE
        // ColorStateList takes the first row whose states match, so the order of the two arrays
        // must stay paired. An enabled item matches the first row and gets black; a disabled item
        // matches only -state_enabled and gets text_disable.
        fun createTextColorStateList(
            @ColorRes normalTextColorId: Int,
            @ColorRes disabledTextColorId: Int
        ): ColorStateList {
            val states =
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled), // enabled
                    intArrayOf(-android.R.attr.state_enabled), // disabled
                )
            val colors =
                intArrayOf(
                    ContextCompat.getColor(this, normalTextColorId),
                    ContextCompat.getColor(this, disabledTextColorId),
                )

            return ColorStateList(states, colors)
        }

        val textColorStateList =
            createTextColorStateList(
                android.R.color.black,
                R.color.text_disable,
            )


        binding.bottomMenu.bottomMenu.apply {

            // Clearing actionCompress makes the shared launcher's result go to extraction rather
            // than to the compress dialog. The file name is wrapped in quotes, so "a.zip" shows as
            // "\"a.zip\"" in the label.
            addItem(
                BottomMainMenuView.BottomMainMenuItem(
                    R.drawable.selector_extract_bottom_main,
                    getString(R.string.extract_with_name, "\"" + previewFilePath.getFilenameFromPath() + "\""),
                    2,
                    textColorStateList,
                    onClick = {
                        Analytics.clear()
                        Analytics.logEvent("PREVIEW_MENU_EXTRACT")
                        explorerItemsView.actionCompress = false
                        ExtractLocationActivity.start(
                            this@PreviewActivity,
                            startForResult,
                            previewFilePath
                        )
                    },
                ),
            )

            // Sharing sends the archive itself at previewFilePath, not its extracted contents.
            addItem(
                BottomMainMenuView.BottomMainMenuItem(
                    R.drawable.ic_share_file_blug,
                    getString(R.string.share_file),
                    3,
                    textColorStateList,
                    onClick = {
                        FileActions.shareFiles(this@PreviewActivity, previewFilePath)
                        Analytics.setProperty("shared", true)
                        Analytics.logEvent("PREVIEW_MENU_SHARE")
                    },
                ),
            )
        }

    }

    /**
     * When opened from another app, start cleared the task. MainActivity is started first so that
     * backing out lands in the app, not outside it.
     */
    override fun onBackPressed() {
        if (openOtherApp) {
            MainActivity.Launcher.start(this)
            this.finish()
        } else {
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)

        // toString on a missing extra gives the text "null", which is then used as the path.
        previewFilePath = intent.getStringExtra("file_path").toString()
        openOtherApp = intent.getBooleanExtra("OPEN_OTHER_APP", false)
        Log.d(TAG, "onCreate openOtherApp: $openOtherApp")
        setContentView(binding.root)

        addExplorerFragment()

        // The toolbar's menu icon goes through onBackPressed, so it follows the same openOtherApp
        // rule as the system back key.
        binding.imgMenu.setOnClickListener { onBackPressed() }

        // The one launcher of the screen, the item menu's too: a folder picked for "Compress to…" goes
        // to its dialog. Extraction runs only when both extras are present, and it passes the saved
        // password and recreateDialog = true.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data = result?.data

                    val filePath = data?.getStringExtra("file_path")
                    val directoryOut = data?.getStringExtra("directoryOut")
                    // While actionCompress is set, only directoryOut is used and filePath is
                    // ignored; a null directoryOut does nothing. In the other case, both extras
                    // must be non-null.
                    if (explorerItemsView.actionCompress) directoryOut?.let { explorerItemsView.compressDialog.setOutputPath(it) } else
                    if (filePath != null && directoryOut != null) {
                        // The password held in passwordSave is passed on, so a second extraction
                        // of the same archive reuses it.
                        val savedPassword = explorerItemsView.passwordSave
                        explorerItemsView.extractTo(
                            filePath,
                            directoryOut,
                            object : ExtractListener {
                                override fun onStart(archiverPath: String) {
                                }

                                override fun onCancel() {
                                }

                                override fun onSuccess(directoryOut: String) {
                                    Analytics.apply {
                                        logEvent("EXTRACT_PREVIEW_SUCCESS")
                                        if (openOtherApp) {
                                            logEvent("EXTRACT_PREVIEW_SUCCESS_FROM_OTHER_APP")
                                        } else {
                                            logEvent("EXTRACT_PREVIEW_SUCCESS_IN_APP")
                                        }
                                    }
                                }

                                override fun onFailure(code: Int) {
                                    Analytics.logEvent("EXTRACT_PREVIEW_FAIL")
                                }
                            },
                            savedPassword, recreateDialog = true
                        )
                    }
                }
            }
        // The launcher can be handed over only here, after registration. Until then the view has
        // no launcher, including during addExplorerFragment.
        explorerItemsView.startForResult = startForResult
        Analytics.logScreen("preview")
        loadAd()
        onPreviewFileLoaded(previewFilePath)
    }

    override fun onDestroy() {

        // Deletion runs on a separate thread so onDestroy does not wait on file I/O. It removes the
        // archive's whole temporary folder, whichever of its folders is open.
        Thread {
            // The path is worked out inside the thread from previewFilePath. The thread may run
            // after the activity is gone.
            val clearPath = getTempArchivedFile(previewFilePath).path
            FileNameUtils.deleteDirectory(File(clearPath))

        }.start()
        super.onDestroy()
    }

    private fun onPreviewFileLoaded(filePath: String) {
    }

    companion object Starter {
        private val TAG = PreviewActivity::class.java.simpleName

        /**
         * Builds the launch intent and logs where the preview came from. openFromActivity and
         * fragment are used only for their class names in logOpenFile, and are null when omitted.
         */
        fun start(
            activity: Context,
            path: String,
            openOtherApp: Boolean = false,
            openFromActivity: Activity? = null,
            fragment: Fragment? = null
        ) {
            // With openOtherApp, CLEAR_TASK together with NEW_TASK empties the task, so this
            // activity becomes its root.
            val intent = Intent(activity, PreviewActivity::class.java)
            intent.putExtra("file_path", path)
            intent.putExtra("OPEN_OTHER_APP", openOtherApp)
            if (openOtherApp) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Locale.ROOT keeps the event name the same on every device: "rar" becomes
                // OPEN_OTHER_APP_SUCCESS_FILE_RAR, even on a Turkish locale where "i" would
                // otherwise map differently.
                val extension =
                    PathUtils.getExtension(path).uppercase(Locale.ROOT)
                Analytics.logEvent(
                    "OPEN_OTHER_APP_SUCCESS_FILE_$extension"
                )
                Analytics.logEvent("EXTRACT_PREVIEW_FROM_OTHER_APP")
            } else {
                Analytics.logEvent("EXTRACT_PREVIEW")
            }
            // logOpenFile gets the extension as PathUtils returns it, without upper-casing, unlike
            // the event name above.
            Analytics
                .logOpenFile(
                    PathUtils.getExtension(path),
                    fragment =  fragment?.javaClass?.simpleName,
                    activity =  openFromActivity?.javaClass?.simpleName,
                )
            activity.startActivity(intent)
        }

    }
}
