/*
 * Lets the user pick a destination folder and hands it back to the activity that launched this
 * one. The start method launches it through an ActivityResultLauncher, passing the archive path as
 * "file_path". onCreate reads that path, snapshots display settings from config and runs
 * app-password protection. It then inflates one ExplorerItemsView that lists folders only and
 * opens a starting folder in it. All navigation goes through openPath, which opens nothing until
 * protection has succeeded and maps file or missing paths to a folder. Save returns the last
 * breadcrumb as "directoryOut" with the original "file_path", and back walks up the breadcrumbs
 * before closing.
 */
package com.talvinia.tools.unzip.activities

import billing.AdManager
import ads.InterstitialAdManager
import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.storage.StoragePermissionActivity
import com.base.commons.extensions.handleAppPasswordProtection
import com.base.commons.extensions.appLaunched
import com.base.commons.extensions.internalStoragePath
import com.base.commons.extensions.getProperTextColor
import com.base.commons.extensions.getTimeFormat
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.helpers.isOreoPlus
import com.base.commons.helpers.isRPlus
import com.base.commons.views.Breadcrumbs
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import com.talvinia.tools.unzip.fragments.PagerFragmentView
import com.talvinia.tools.unzip.fragments.RecentsFragment
import com.talvinia.tools.unzip.fragments.StorageFragment
import databinding.ActivityExtractLocationBinding
import extensions.config
import java.io.File
import listeners.DisplaySettingsListener
import app.fileaction.StorageHelper

open class ExtractLocationActivity : StoragePermissionActivity() {
    companion object {
        /**
         * The caller must read the outcome from the launcher's callback: the chosen folder comes
         * back under "directoryOut", and the path given here is returned unchanged under
         * "file_path".
         */
        fun start(activity: Context,resultLauncher: ActivityResultLauncher<Intent>,path: String,) {
            val intent = Intent(activity, ExtractLocationActivity::class.java)
            intent.putExtra("file_path", path)
            resultLauncher.launch(intent)
        }
    }

    /**
     * Taken from config in onCreate and cleared once the password succeeds; openPath does nothing
     * while this is true and protectionHandled is false.
     */
    private var appPasswordProtected = false
    /**
     * Records whether the password check succeeded; it is written to and read from saved state, so
     * a recreated activity does not prompt again.
     */
    private var protectionHandled = false
    private var searchExpanded = false
    private var searchMenuItem: MenuItem? = null
    private var fontSize = 0
    private var dateFormat = ""
    private var timeFormat = ""
    /**
     * Snapshot of config.tabFlags taken by loadPreferences; onResume compares it with the live
     * value to detect a change.
     */
    private var sortFlags = 0

    private var filePath=""
    private lateinit var binding: ActivityExtractLocationBinding


    /**
     * Candidate tab flags 16, 32 and 64, set in onCreate and narrowed by applyPickerViewType.
     */
    private var viewTypes = ArrayList<Int>()
    private val pickRequestCode = 5000

    private val pathExtraKey = "picked_path"


    /**
     * Does nothing if the explorer already shows the home folder. A path inside the app's private
     * files directory is never browsed, so the home folder opens instead. Any other path goes to
     * openPath; an existing archive such as /sdcard/Download/a.zip resolves there to
     * /sdcard/Download.
     */
    private fun openInitialPath() {
        val storedPath = config.homeFolder
        if (storedPath != getExplorerView().currentPath) {
            if (filePath.startsWith(this@ExtractLocationActivity.filesDir.absolutePath)) {
                openPath(config.homeFolder)
            } else {
                openPath(filePath)
            }
        }
    }

    /**
     * Used after recreation. If protection has not yet succeeded, it prompts again and closes the
     * activity on failure; in both success paths the folder opens with forceRefresh.
     */
    private fun openPathWithProtection(path: String) {
        if (!protectionHandled) {
            handleAppPasswordProtection { success ->
                protectionHandled = success
                if (success) {
                    appPasswordProtected = false
                    openPath(path, true)
                } else {
                    finish()
                }
            }
        } else {
            openPath(path, true)
        }
    }

    /**
     * Applies only to ringtone-picker, get-content and pick intents. After dropping 64, if neither
     * 16 nor 32 is set in config.tabFlags (for example tabFlags is 64), both config and sortFlags
     * become 16. Because they stay equal, onResume does not treat this as a settings change.
     */
    private fun applyPickerViewType() {
        if (intent.action == RingtoneManager.ACTION_RINGTONE_PICKER
            || intent.action == Intent.ACTION_GET_CONTENT
            || intent.action == Intent.ACTION_PICK
        ) {
            viewTypes.remove(64)
            if (
                viewTypes.all { (it and config.tabFlags) == 0 }) {
                config.tabFlags = 16
                sortFlags = 16
                viewTypes = arrayListOf(
                    16
                )
            }
        }
    }

    /**
     * Must run after binding is inflated. The view is added to layoutContent before the apply
     * block because openInitialPath finds it by id. Registering the result launcher here, during
     * onCreate, keeps it ahead of the activity reaching STARTED, as AndroidX requires.
     */
    private fun addExplorerFragment() {
        val view = layoutInflater.inflate(R.layout.items_fragment, binding.layoutContent, false)
        binding.layoutContent.addView(view)
        (view as ExplorerItemsView).apply {
            // The picker lists folders only, so its item menu can only compress: a folder picked for that archive comes back here.
            startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.data?.getStringExtra("directoryOut")?.let { compressDialog.setOutputPath(it) }
            }
            // Restricts the listing to folders, since only a folder can be returned.
            optionShowOnlyFolder = true
            setupFragment(this@ExtractLocationActivity)
            updateColors(this@ExtractLocationActivity.getProperTextColor())
            openInitialPath()
            hidePreviewHeader()
        }
    }

    /**
     * Called from onCreate and again from onPause, so onResume only reacts to settings changed
     * while this activity was not in front.
     */
    private fun loadPreferences() {
        val config = this.config
        fontSize = config.fontSize
        dateFormat = config.dateFormat
        timeFormat = config.context.getTimeFormat()
        sortFlags = config.tabFlags
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setAskingPermissions(false)
        if (requestCode == manageStorageRequestCode) {
            if (isRPlus()) {
                actionOnPermission?.let { it(Environment.isExternalStorageManager()) }
            }
        }
    }
    /**
     * Back checks three cases in order. An open search is collapsed first. With one breadcrumb or
     * none left, the activity closes. Otherwise the last crumb is removed and the new last crumb
     * opens, e.g. /storage/emulated/0/Download goes back to /storage/emulated/0.
     */
    override fun onBackPressed() {
        if (getExplorerView() is ExplorerItemsView) {
            if (
                searchExpanded
                && searchMenuItem != null
            ) {
                searchMenuItem!!.collapseActionView()
            } else if (getExplorerView()
                    .findViewById<Breadcrumbs>(R.id.breadcrumbs)
                    .getItemCount() <= 1
            ) {
                finish()
            } else {
                getExplorerView()
                    .findViewById<Breadcrumbs>(R.id.breadcrumbs)
                    .removeBreadcrumb()
                openPath(
                    getExplorerView().findViewById<Breadcrumbs>(R.id.breadcrumbs).getLastItem()
                        .path
                )
            }
        } else {
            super.onBackPressed()
        }
    }
    /**
     * The interstitial loads only for users without ad-free status who have a network connection;
     * in every other case the ad container is hidden.
     */
    private fun loadAd(){
        if (!AdManager.getInstance().isAdFree() && StorageHelper.isNetworkAvailable(this)) {
        InterstitialAdManager.getInstance().load(this,"ca-app-pub-0000000000000000/0000000000")
        } else {
            // Hide the ad container
            binding.frameLayout.visibility = View.GONE
        }
    }
    /**
     * Finds the explorer by id, so it returns nothing before addExplorerFragment has run.
     */
    private fun getExplorerView() = findViewById<ExplorerItemsView>(R.id.items_fragment)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExtractLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appLaunched("com.fastziprar.fileachiver.rarextractor")
        // A missing extra becomes the literal text "null", which openPath then handles like any
        // other path that does not exist.
        filePath = intent.getStringExtra("file_path").toString()
        viewTypes = arrayListOf(
            16,
            32,
            64
        )
        // Runs once across launches on Oreo and later: flag 64 is added if absent, e.g. 16 becomes
        // 80.
        if (!config.tabFlagsInitialized && isOreoPlus()) {
            config.tabFlagsInitialized = true
            if ((config.tabFlags and 64) == 0) {
                config.tabFlags += 64
            }
        }
        // loadPreferences must come first, because applyPickerViewType may overwrite sortFlags and
        // config.tabFlags together.
        loadPreferences()
        applyPickerViewType()
        appPasswordProtected = config.isAppPasswordProtectionOn
        // Prompts only on a fresh start; after recreation, onRestoreInstanceState restores
        // protectionHandled and opens the saved folder.
        if (savedInstanceState == null) {
            handleAppPasswordProtection { success ->
                protectionHandled = success
                if (success) {
                    onPasswordVerified()
                    appPasswordProtected = false
                } else {
                    finish()
                }
            }
        }

        // The initial folder is opened inside this call, and openPath returns early while
        // protection is still pending.
        addExplorerFragment()
        binding.textView.background.setTint(ContextCompat.getColor(this, R.color.gray_color))
        binding.textSave.setOnClickListener{ onSelectClick(it)}
        binding .textCancel.setOnClickListener{ onCancelClick(it)}
        Analytics.logScreen("select_path")
        loadAd()


    }

    private fun onSelectClick(view: View) {
        val resultIntent = Intent()
        // The last breadcrumb is the folder currently shown, so that folder is the one returned.
        resultIntent.putExtra("directoryOut", getExplorerView().findViewById<Breadcrumbs>(R.id.breadcrumbs).getLastItem().path)
        resultIntent.putExtra("file_path", filePath)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
    private fun onCancelClick(view: View) {
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        config.isTemporaryModeOn = false
    }
    override fun onPause() {
        super.onPause()
        loadPreferences()
    }
    /**
     * Restores the protection flag before opening. A missing key falls back to internal storage,
     * while a saved empty string reaches openPath, which also resolves it to internal storage
     * because no such path exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        protectionHandled = savedInstanceState.getBoolean("was_protection_handled", false)
        val storedPath = savedInstanceState.getString(pathExtraKey) ?: internalStoragePath
        openPathWithProtection(storedPath)
    }
    /**
     * If tab flags changed since the last snapshot, the saved pager page is reset to 0 and the
     * process ends. Otherwise colors are reapplied, and font size and date/time format are
     * refreshed only when each one differs from its snapshot.
     */
    override fun onResume() {
        super.onResume()
        if (sortFlags != config.tabFlags) {
            config.lastUsedViewPagerPage = 0
            System.exit(0)
            return
        } else {
            for (fragment in getFragments()) {
                fragment?.updateColors(getProperTextColor())
            }
        }
        if (fontSize != config.fontSize) {
            for (fragment in getFragments()) {
                (fragment as? DisplaySettingsListener)?.setupFontSize()
            }
        }
        if (dateFormat != config.dateFormat || timeFormat != getTimeFormat()) {
            for (fragment in getFragments()) {
                (fragment as? DisplaySettingsListener)?.setupDateTimeFormat()
            }
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(
            pathExtraKey,
            findViewById<ExplorerItemsView?>(R.id.items_fragment)?.currentPath ?: ""
        )
        outState.putBoolean("was_protection_handled", protectionHandled)
    }
    /**
     * Any of these lookups can return nothing, so callers use safe calls on each entry.
     */
    private fun getFragments(): ArrayList<PagerFragmentView?> {
        val items_fragment = findViewById<ExplorerItemsView?>(R.id.items_fragment)
        val recents_fragment = findViewById<RecentsFragment?>(R.id.recents_fragment)
        val storage_fragment = findViewById<StorageFragment?>(R.id.storage_fragment)
        return arrayListOf(items_fragment, recents_fragment, storage_fragment)
    }
    private fun onPasswordVerified() {
    }
    /**
     * Path resolution works as follows. The OTG root, compared with trailing slashes trimmed,
     * passes unchanged. An existing file becomes its parent folder. A missing path not on OTG
     * becomes internal storage. An existing folder passes unchanged.
     */
    private fun openPath(path: String, forceRefresh: Boolean = false) {
        if (appPasswordProtected && !protectionHandled) {
            return
        }

        var realPath = path
        val file = File(path)
        if (config.OTGPath.length <= 0 || config.OTGPath != path.trimEnd('/')
        ) {
            if (file.exists() && !file.isDirectory) {
                realPath = file.parent
            } else if (!file.exists() && !isPathOnOTG(path)) {
                realPath = internalStoragePath
            }
        }

        findViewById<ExplorerItemsView?>(R.id.items_fragment)?.openPath(realPath, forceRefresh)
    }
}
