/*
 * Shows one folder's entries as a list or grid and routes taps on them to folder navigation,
 * archive preview, media and document viewers, or the activity's openPath extension. A listing
 * runs on a background thread in loadItemsAsync, which picks restricted SAF, OTG, root or plain
 * File listing. showListFile then drops a result whose path is no longer current, sorts it, and
 * passes it to showItems, which rebuilds the adapter on the UI thread. currentPath, storedItems
 * and scrollStates are the state that navigation, refresh and layout switches share, and
 * categoryMode and startForResult must be set before setupFragment and before any compress or
 * extract-to action. Extraction and compression go through FileActions, with the running job kept
 * in backgroundTask so the progress dialog can cancel it.
 */
package com.talvinia.tools.unzip.fragments

import app.filemanager.list.FileListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dialogs.ItemMenuSheet
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.dialogs.StoragePickerDialog
import com.base.commons.extensions.adjustAlpha
import com.base.commons.extensions.areSystemAnimationsEnabled
import com.base.commons.extensions.beGone
import com.base.commons.extensions.beVisibleIf
import com.base.commons.extensions.deleteFiles
import com.base.commons.extensions.getDirectChildrenCount
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getFolderLastModifieds
import com.base.commons.extensions.getOTGItems
import com.base.commons.extensions.getProperPrimaryColor
import com.base.commons.extensions.getProperSize
import com.base.commons.extensions.getTextSize
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.extensions.isRestrictedSAFOnlyRoot
import com.base.commons.extensions.toast
import com.base.commons.extensions.updateTextColors
import com.base.commons.helpers.SORT_BY_SIZE
import com.base.commons.helpers.ensureBackgroundThread
import com.base.commons.models.FileDirItem
import com.base.commons.views.Breadcrumbs
import com.base.commons.views.MyGridLayoutManager
import com.base.commons.views.MyRecyclerView
import com.base.commons.views.MyTextView
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.talvinia.tools.unzip.App
import com.talvinia.tools.unzip.activities.ExtractLocationActivity
import com.talvinia.tools.unzip.activities.HTMLPreviewActivity
import com.talvinia.tools.unzip.activities.MainActivity
import com.talvinia.tools.unzip.activities.PlayAudioActivity
import com.talvinia.tools.unzip.activities.PlayVideoActivity
import com.talvinia.tools.unzip.activities.PreviewActivity
import com.talvinia.tools.unzip.activities.PreviewImageActivity
import com.talvinia.tools.unzip.activities.ReaderDocumentActivity
import com.talvinia.tools.unzip.activities.SearchActivity
import com.talvinia.tools.unzip.activities.SimpleActivity
import archive.ArchiveExtensions
import archive.CompressLevel
import archive.ExtractListener
import app.dialog.CompressDialog
import app.dialog.ExtractPasswordDialog
import app.dialog.ExtractProgressDialog
import app.dialog.FolderDialog
import analytics.Analytics
import events.RefreshEvent
import extensions.config
import util.PathUtils
import extensions.getTempArchivedFile
import extensions.isPathOnRoot
import extensions.getMimeType
import extensions.openPath
import app.filesearch.FileTypeMatcher
import io.reactivex.disposables.Disposable
import helpers.RootHelper
import listeners.ItemsChangeListener
import models.ListItem
import app.fileaction.FileActions
import app.fileaction.StorageHelper
import java.io.File

/**
 * BaseFragment is built from a Context and an AttributeSet and looks up children with
 * findViewById, so this is a view; its host activity arrives through setupFragment and stays null
 * until then. It also serves as the adapter's item-change listener and as the breadcrumb listener.
 */
class ExplorerItemsView(context: Context, attributeSet: AttributeSet) : BaseFragment(context, attributeSet),
    ItemsChangeListener, Breadcrumbs.BreadcrumbsListener {
    /**
     * Mirrors the adapter's selection mode through onSelectionModeChanged; while it is true,
     * onRefresh in normal browsing does nothing, so a pull or color change does not re-list the
     * folder mid-selection.
     */
    private var inSelectionMode: Boolean = false
    /**
     * Assigned only in showItems. getAdapter and showCompressDialogFor read it directly, so they
     * throw before the first list is shown; removeItemByPath checks isInitialized first.
     */
    private lateinit var itemsAdapter: FileListAdapter
    /**
     * Set by setupCategoryMode or setOnCategoryListener; read whenever categoryMode or hideTopBar
     * hands refresh, folder taps, previews or document opening to the host.
     */
    private lateinit var onCategoryListener: OnCategoryListener
    lateinit var compressDialog: CompressDialog
    /**
     * Records whether the latest adapter action was a compress (true) or an extract (false).
     */
    var actionCompress: Boolean = false
    /**
     * When true, openPath keeps only directories from each listing before it is shown.
     */
    var optionShowOnlyFolder: Boolean = false
    var startTimeExtract: Long = 0
    /**
     * Handle of the extraction started by runBackground in extractTo; the progress dialog's cancel
     * disposes it.
     */
    internal var backgroundTask: Disposable? = null
    /**
     * Copied from config.shouldShowHidden on each openPath; while false, getListItemFromFile
     * returns null for dot-named entries.
     */
    private var showHidden: Boolean = false
    /**
     * While false, hideLoadingState pushes storedItems back into the adapter; openDirectory sets
     * it from loadingFallback when hosted in MainActivity, and showItems and loadItemsAsync clear
     * it.
     */
    private var loadingItems: Boolean = false
    /**
     * Copied into loadingItems by openDirectory; hideLoadingState resets it to false.
     */
    private var loadingFallback: Boolean = false
    /**
     * Pinch handler given to each newly built adapter; set by updateZoomListener in grid view and
     * null in list view.
     */
    private var zoomListener: MyRecyclerView.MyZoomListener? = null
    /**
     * Outer listener that receives the adapter's selection events before this view reacts to them.
     */
    var selectionListener: FileListAdapter.ItemActionListener? = null
    /**
     * Launcher that starts ExtractLocationActivity for extract-to and for the compress dialog's
     * folder picker; lateinit and set only in setupCategoryMode, so those actions need that call
     * first.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>
    var menuMoreBottomSheet: ItemMenuSheet? = null
    /**
     * Created by showProgressDialog; extractTo reuses an existing one unless recreateDialog is
     * set.
     */
    internal var progressDialog: ExtractProgressDialog? = null
    /**
     * In category mode openPath lists nothing itself, and refresh and folder taps go to
     * onCategoryListener.
     */
    private var categoryMode = false
    /**
     * Passed to setShowExtraActions on every adapter build.
     */
    private var hideCategoryViews = false
    /**
     * Set by hideCategoryHeaders; turns on compact mode in the adapter and, like categoryMode,
     * sends refresh and folder taps to onCategoryListener.
     */
    private var hideTopBar = false
    /**
     * Set by setViewPreview; the first breadcrumb then navigates to its path instead of opening
     * the storage picker.
     */
    private var previewMode = false
    private var isPickMultipleIntent = false
    /**
     * MIME filter for files, checked in isProperMimeType; an empty value lets every entry through.
     */
    private var wantedMimeType = ""
    /**
     * 1 means grid and 2 means list, the same values config.getFolderViewType returns;
     * showListFile compares the two to decide whether switchViewType must run.
     */
    private var currentViewType = 2
    /**
     * Passed to the preview and document screens as the fragment they were opened from.
     */
    private var fragment: Fragment? = null

    private var placeholderPath = ""
    /**
     * Layout-manager state per path: openPath stores it for the path being left, and showItems
     * restores it for currentPath, so returning to a folder keeps its scroll position.
     */
    private var scrollStates = HashMap<String, Parcelable>()
    /**
     * The list last given to an adapter; showItems compares a new list's hashCode with it to skip
     * rebuilds, and switchViewType and hideLoadingState show it again.
     */
    var storedItems = ArrayList<ListItem>()
    /**
     * The last sorted list from showListFile, grid section title included.
     */
    private var lastListedItems = ArrayList<ListItem>()
    private val logTag: String = "ExplorerItemsView"
    private var previewPath = ""
    /**
     * A tap within 400 ms of the last accepted one is ignored; taps at 1000 and 1300 ms keep only
     * the first, while taps at 1000 and 1400 ms both go through.
     */
    private val clickDebounceMillis = 400L
    /**
     * Starts at construction time, so a tap in the first 400 ms after the view is built is ignored
     * as well.
     */
    private var lastClickTime = System.currentTimeMillis()
    var passwordSave = ""

    /**
     * Handles a breadcrumb tap by its index. Each branch ends the adapter's action mode, either
     * after navigating or, in the picker branch, before opening the chosen path, so a selection
     * does not carry over to another folder.
     */
    override fun breadcrumbClicked(id: Int) {
        if (previewMode) {
            openPath(findViewById<Breadcrumbs>(R.id.breadcrumbs).getItem(id).path)
            getRecyclerAdapter()?.finishActMode()
        } else {
            // Outside preview mode the first crumb stands for the storage root, so it opens the
            // storage picker (root access follows config) rather than navigating straight away.
            if (id == 0) {
                StoragePickerDialog(
                    activity as SimpleActivity,
                    currentPath,
                    context!!.config.enableRootAccess,
                    true
                ) {
                    getRecyclerAdapter()?.finishActMode()
                    openPath(it)
                }
            } else {
                openPath(findViewById<Breadcrumbs>(R.id.breadcrumbs).getItem(id).path)
                getRecyclerAdapter()?.finishActMode()
            }
        }
    }

    /**
     * Returns null before the first showItems, or while switchViewType has the adapter detached.
     */
    fun getRecyclerAdapter() = findViewById<MyRecyclerView>(R.id.items_list).adapter as? FileListAdapter

    /**
     * A plain cast, so it throws if the list's layout manager is not a MyGridLayoutManager.
     */
    private fun getRecyclerLayoutManager() =
        findViewById<MyRecyclerView>(R.id.items_list).layoutManager as MyGridLayoutManager

    /**
     * Used by openPath to save the scroll position of the folder being left.
     */
    private fun getScrollState() = getRecyclerLayoutManager().onSaveInstanceState()

    fun getRecyclerView(): MyRecyclerView = findViewById(R.id.items_list)

    /**
     * Normal browsing navigates in place; in category mode or with the top bar hidden, the host
     * receives the path instead.
     */
    private fun openDirectoryOrCategory(path: String) {
        if (!categoryMode && !hideTopBar) {
            openDirectory(path)
        } else {
            onCategoryListener.onPathSelected(path)
        }
    }

    /**
     * When hosted in MainActivity it first sets loadingItems from loadingFallback and asks the
     * activity to hide its inactive fragments, then navigates.
     */
    private fun openDirectory(path: String) {
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            loadingItems = loadingFallback
            mainActivity.hideInactiveFragments()
        }
        openPath(path)
    }

    /**
     * Does all its work on the UI thread, so the background listing callback can call it. For a
     * changed list it builds a new FileListAdapter, wires item clicks, archive actions and
     * selection events, applies the mode flags, restores currentPath's scroll state and shows or
     * hides the empty view.
     */
    fun showItems(items: ArrayList<ListItem>, forceRefresh: Boolean = false) {
        loadingItems = false
        activity?.runOnUiThread {
            // Hidden here as well because the unchanged-list return below skips the later hide,
            // and an empty list compared with an empty storedItems has the same hashCode.
            if (items.isEmpty()) {
                findViewById<LinearLayout>(R.id.llLoading).visibility = View.GONE
            }
            findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh)?.isRefreshing = false
            findViewById<Breadcrumbs>(R.id.breadcrumbs).setBreadcrumb(currentPath)
            // An unchanged list (same hashCode as storedItems) skips rebuilding the adapter unless
            // forceRefresh is set or no adapter exists yet. The breadcrumb and refresh spinner above
            // are still updated on that path.
            if (!forceRefresh && ::itemsAdapter.isInitialized && items.hashCode() == storedItems.hashCode()) {
                return@runOnUiThread
            }

            // Stored before the adapter is built so that the next call compares against this list.
            storedItems = items

            val fileListItemsAdapter = FileListAdapter(
                activity as SimpleActivity,
                storedItems,
                this,
                findViewById<MyRecyclerView>(R.id.items_list),
                isPickMultipleIntent,
                findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh),
                itemClick = {
                    val currentTimeMillis = System.currentTimeMillis()
                    // ignore clicks that come too quickly after the previous one
                    if (currentTimeMillis - lastClickTime >= clickDebounceMillis) {
                        lastClickTime = currentTimeMillis
                        // Section-title rows open their path as a folder and end the loading
                        // state; every other row is handled as a FileDirItem.
                        if ((it as? ListItem)?.isSectionTitle == true) {
                            openDirectory(it.path)
                            hideLoadingState()
                        } else {
                            // The flag is true when this view sits in a PreviewActivity, and it
                            // changes which extras the viewer screen receives.
                            onItemClicked(it as FileDirItem, activity is PreviewActivity)
                        }
                    }
                }
            )

            // Set before the adapter is attached so pinch gestures act on it; it is null in list
            // view.
            fileListItemsAdapter.setupZoomListener(this.zoomListener)
            findViewById<MyRecyclerView>(R.id.items_list).adapter = fileListItemsAdapter

            fileListItemsAdapter.setActionListener(object : FileListAdapter.ItemActionListener {
                override fun onCompressTo(path: String) {
                    this@ExplorerItemsView.actionCompress = true
                    showCompressDialogFor(path)
                }

                override fun onExtractTo(path: String) {
                    this@ExplorerItemsView.actionCompress = false
                    // The folder the user picks comes back through startForResult.
                    ExtractLocationActivity.start(context, startForResult, path)
                }

                override fun onExtractHere(path: String) {
                    this@ExplorerItemsView.actionCompress = false
                    // Extract-here targets the archive's folder; with extractTo's default
                    // createSubFolder, /sdcard/a.zip is extracted into a new /sdcard/a folder.
                    val directoryOut = File(path).parentFile
                    extractTo(path, directoryOut!!.absolutePath)
                }

                override fun onCompressZip(path: String) {
                    this@ExplorerItemsView.actionCompress = true
                    // The archive is named after the item and placed beside it; for /sdcard/docs
                    // the target file is docs.zip in /sdcard.
                    val parentPath = File(path).parent!! + "/"
                    var newPath = parentPath + "/" + File(path).name + ".zip"
                    // An existing target name is replaced by FileActions.createUniqueFile before
                    // compressing.
                    if (fileListItemsAdapter.activity.getDoesFilePathExist(newPath)) {
                        newPath = FileActions.createUniqueFile(fileListItemsAdapter.activity, File(newPath)).path
                    }
                    // Compresses with the first common archive extension at ULTRA level; the
                    // completion callback does nothing, so the list is not refreshed here.
                    FileActions.compressFiles(
                        fileListItemsAdapter.activity,
                        path,
                        newPath,
                        ArchiveExtensions.getCommonExtensions()[0],
                        CompressLevel.ULTRA,
                        ""
                    ) {}
                }

                // Forwards to the outer listener first, then switches pull-to-refresh for the
                // selection state and records the state in inSelectionMode.
                override fun onSelectionModeChanged(enabled: Boolean, adapter: FileListAdapter) {
                    this@ExplorerItemsView.selectionListener?.onSelectionModeChanged(enabled, adapter)
                    setupSelectionMode(enabled, fileListItemsAdapter)
                    inSelectionMode = enabled

                    if (enabled) {
                        Analytics.logEvent("select")
                    }
                }

                override fun onSelectionChanged(enabled: Boolean, adapter: FileListAdapter) {
                    this@ExplorerItemsView.selectionListener?.onSelectionChanged(enabled, adapter)
                }
            })

            // Extra actions follow hideCategoryViews first; category mode then turns on both the
            // more-menu and the extra actions.
            fileListItemsAdapter.setShowExtraActions(hideCategoryViews)

            if (categoryMode) {
                fileListItemsAdapter.setShowMoreMenu(categoryMode)
                fileListItemsAdapter.setShowExtraActions(categoryMode)
            }
            fileListItemsAdapter.setCompactMode(hideTopBar)
            // Assigned only after all listeners are wired, so getAdapter never returns a
            // half-set-up adapter.
            itemsAdapter = fileListItemsAdapter

            // The row animation plays only when system animations are enabled.
            if (context.areSystemAnimationsEnabled) {
                findViewById<MyRecyclerView>(R.id.items_list).scheduleLayoutAnimation()
            }

            // A path not visited before has no saved entry, so null is passed.
            getRecyclerLayoutManager().onRestoreInstanceState(scrollStates[currentPath])

            Log.i(logTag, "Item size : ${items.size}")
            findViewById<LinearLayout>(R.id.llLoading).visibility = View.GONE
            if (items.size == 0) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    /**
     * Rebinds every row after a column change without rebuilding the adapter, and shows
     * MainActivity's progress bar when that is the host.
     */
    private fun refreshAdapter() {
        (activity as? MainActivity)?.showProgressBar()
        getRecyclerAdapter()?.apply {
            notifyItemRangeChanged(0, items.size)
        }
    }

    /**
     * Picks a listing source on a background thread and reports through callback with the
     * requested path, so the receiver can drop stale results. The checks run in order: restricted
     * SAF root, OTG with a stored tree URI, root access (only when enabled in config), then plain
     * File listing. If the host is destroyed or finishing, callback is never called.
     */
    private fun loadItemsAsync(
        path: String,
        callback: (originalPath: String, listItems: ArrayList<ListItem>) -> Unit
    ) {
        loadingItems = false
        ensureBackgroundThread {
            if (activity?.isDestroyed == false && activity?.isFinishing == false) {
                val config = context!!.config
                if (context.isRestrictedSAFOnlyRoot(path)) {
                    // If the user declines the SAF dialog, callback is never called and the old
                    // list stays.
                    activity?.handleAndroidSAFDialog(path) {
                        if (it) {
                            getRegularItemsOf(path, callback)
                        }
                    }
                } else if (context!!.isPathOnOTG(path) && config.OTGTreeUri.isNotEmpty()) {
                    // The size-sorting bit, as getRegularItemsOf reads it, is read for currentPath,
                    // not for path.
                    val getProperFileSize = (context!!.config.getFolderSorting(currentPath) and SORT_BY_SIZE) != 0
                    // OTG results arrive as FileDirItems and are converted and MIME-filtered
                    // before the callback.
                    context!!.getOTGItems(path, config.shouldShowHidden, getProperFileSize) {
                        callback(path, getListItemsFromFileDirItems(it))
                    }
                } else if (config.enableRootAccess && context!!.isPathOnRoot(path)) {
                    // RootHelper receives the callback directly.
                    RootHelper(activity!!).getFiles(path, callback)
                } else {
                    getRegularItemsOf(path, callback)
                }
            }
        }
    }

    /**
     * Builds one ListItem, or returns null for a dot-named entry while hidden files are off. An
     * entry found in lastModifieds is taken to be a file and its time is used, which skips the
     * isDirectory check on disk. A folder is given its child count only when getProperChildCount
     * is set and its full size only when sorting by size, since both read the disk; a folder
     * listed while sorting by name gets size 0.
     */
    private fun getListItemFromFile(
        file: File,
        isSortingBySize: Boolean,
        lastModifieds: HashMap<String, Long>,
        getProperChildCount: Boolean
    ): ListItem? {
        val curPath = file.absolutePath
        val curName = file.name
        if (!showHidden && curName.startsWith(".")) {
            return null
        }

        // Removing the entry leaves only the paths not yet consumed in the map.
        var lastModified = lastModifieds.remove(curPath)
        val isDirectory = if (lastModified != null) false else file.isDirectory
        val children = if (isDirectory && getProperChildCount) file.getDirectChildrenCount(context, showHidden) else 0
        val size = if (isDirectory) {
            if (isSortingBySize) file.getProperSize(showHidden) else 0L
        } else {
            file.length()
        }

        // Entries missing from the map fall back to the file's own modification time.
        if (lastModified == null) {
            lastModified = file.lastModified()
        }
        Log.i(logTag, "getListItemFromFile - lastModified=$lastModified")
        return ListItem(curPath, curName, isDirectory, children, size, lastModified, false, false)
    }

    /**
     * Converts FileDirItems one to one and keeps only those that pass the MIME filter; folders
     * always pass.
     */
    internal fun getListItemsFromFileDirItems(fileDirItems: ArrayList<FileDirItem>): ArrayList<ListItem> {
        val listItems = ArrayList<ListItem>()
        fileDirItems.forEach {
            val listItem = ListItem(it.path, it.name, it.isDirectory, it.children, it.size, it.modified, false, false)
            if (isProperMimeType(wantedMimeType, it.path, it.isDirectory)) {
                listItems.add(listItem)
            }
        }
        return listItems
    }

    /**
     * Lists path with java.io.File and reports in two stages: the whole item list through callback
     * first, then child counts folder by folder straight onto the adapter. An unreadable or
     * missing folder, where listFiles returns null, or a null context reports an empty list.
     */
    private fun getRegularItemsOf(path: String, callback: (originalPath: String, listItems: ArrayList<ListItem>) -> Unit) {
        val items = ArrayList<ListItem>()
        val files = File(path).listFiles()?.toMutableList()
        if (context != null && files != null) {
            // Size sorting is a bit in the folder's sort value read for currentPath; a folder's
            // full size is computed only when that bit is set.
            val isSortingBySize = (context!!.config.getFolderSorting(currentPath) and SORT_BY_SIZE) != 0
            // Only list view (type 2) gets child counts, and they are filled in after the callback
            // below.
            val getProperChildCount = context!!.config.getFolderViewType(currentPath) == 2
            val lastModifieds = context!!.getFolderLastModifieds(path)
            Log.i(logTag, "getRegularItemsOf - lastModifieds=$lastModifieds")

            for (file in files) {
                // Child counts are skipped here in every view type; the loop after the callback
                // supplies them in list view.
                val listItem = getListItemFromFile(file, isSortingBySize, lastModifieds, false)
                if (listItem != null) {
                    // Hidden entries already came back as null; this also drops files of the wrong
                    // MIME type and entries removed since listFiles ran.
                    if (isProperMimeType(wantedMimeType, file.absolutePath, file.isDirectory) && file.exists()) {
                        items.add(listItem)
                    }
                }
            }

            callback(path, items)

            // children counts are filled in afterwards, they are slow to compute
            if (getProperChildCount) {
                // Runs on the same background thread; each nonzero count is posted to the UI
                // thread, and a zero count leaves the row as built.
                items.filter { it.isDirectory }.forEach {
                    if (context != null) {
                        val childrenCount = it.getDirectChildrenCount(activity as BaseSimpleActivity, showHidden)
                        if (childrenCount != 0) {
                            activity?.runOnUiThread {
                                getRecyclerAdapter()?.updateChildrenCount(it.path, childrenCount)
                            }
                        }
                    }
                }
            }
            return
        }
        callback(path, items)
    }

    /**
     * A successful create re-lists the folder with onRefresh; a failure shows a generic error
     * toast. The event is logged even without a host activity, in which case no dialog is shown.
     */
    fun showCreateFolderDialog() {
        val dialog = activity?.let {
            FolderDialog(it, currentPath) { success ->
                if (success) {
                    onRefresh()
                } else {
                    activity?.toast(R.string.unknown_error_occurred)
                }
            }
        }
        Analytics.logEvent("HOME_CREATE_NEW_FOLDER")
        dialog?.show()
    }

    fun getAdapter(): FileListAdapter = itemsAdapter

    /** The fragment that hosts this view, named to the screens that it opens. */
    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    /** Folders always pass; a file passes when no type is wanted, or its MIME type matches (a wildcard subtype takes the whole type). */
    private fun isProperMimeType(wantedMimeType: String, path: String, isDirectory: Boolean): Boolean {
        if (wantedMimeType.isEmpty() || wantedMimeType == "*/*" || isDirectory) return true
        val mimeType = context.getMimeType(path)
        return if (wantedMimeType.endsWith("/*")) mimeType.startsWith(wantedMimeType.dropLast(1)) else mimeType == wantedMimeType
    }

    /**
     * Also stops any refresh spinner that is already showing.
     */
    fun setOnCategoryListener(onCategoryListener: OnCategoryListener) {
        findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).isRefreshing = false
        this.onCategoryListener = onCategoryListener
    }

    /**
     * Points this view at an archive's temporary extracted copy: currentPath becomes that temp
     * folder, and the breadcrumbs show the archive's file name in place of the base path. It lists
     * nothing itself, so an openPath call is needed to show the content.
     */
    fun setViewPreview(compressPath: String) {
        findViewById<ImageView>(R.id.imgHome).visibility = View.GONE
        previewMode = true
        hideCategoryViews = true
        currentPath = context.getTempArchivedFile(compressPath).absolutePath
        updateBreadcrumbs(
            currentPath,
            File(compressPath).name
        )
        previewPath = compressPath
    }

    /**
     * Hides the home icon and turns off extra actions on the next adapter build.
     */
    fun hidePreviewHeader() {
        findViewById<ImageView>(R.id.imgHome).visibility = View.GONE
        hideCategoryViews = true
    }

    /**
     * Hides the sort icon, home icon and breadcrumb bar, and sets hideTopBar, which makes the
     * adapter compact and sends refresh and folder taps to onCategoryListener.
     */
    fun hideCategoryHeaders() {
        findViewById<ImageView>(R.id.imgSort).visibility = View.GONE
        findViewById<ImageView>(R.id.imgHome).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.ctlBreadCrumbs).visibility = View.GONE
        hideTopBar = true
        hideCategoryViews = true
    }

    /**
     * Supplies startForResult, so it must precede extract-to and compress actions, and it must
     * precede setupFragment, which reads categoryMode to pick the pull-to-refresh action and
     * breadcrumb visibility.
     */
    fun setupCategoryMode(
        startForResult: ActivityResultLauncher<Intent>,
        isCategoryMode: Boolean,
        onCategoryListener: OnCategoryListener
    ) {
        this.startForResult = startForResult
        categoryMode = isCategoryMode
        findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).isRefreshing = false
        this.onCategoryListener = onCategoryListener
    }

    fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    fun showEmptyView() {
        findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
    }

    fun hideEmptyView() {
        findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
    }

    fun showPlaceholderText() {
        findViewById<TextView>(R.id.tvPlaceholder).visibility = View.VISIBLE
    }

    /**
     * Ends the loading display: pushes storedItems to the adapter unless loadingItems is set,
     * resets the loading flags and placeholder path, and hides both placeholder texts and the
     * progress indicator.
     */
    fun hideLoadingState() {
        loadingFallback = false
        if (!loadingItems) {
            getRecyclerAdapter()?.updateItems(storedItems)
        }
        loadingItems = false
        placeholderPath = ""
        // A null config counts as enabled, because the comparison is with != false.
        findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).isEnabled =
            activity?.config?.enablePullToRefresh != false

        findViewById<MyTextView>(R.id.items_placeholder).beGone()
        findViewById<MyTextView>(R.id.items_placeholder_2).beGone()
        findViewById<LinearProgressIndicator>(R.id.progress_indicator).hide()
    }

    /**
     * Clears the selection and closes the action mode.
     */
    private fun finishSelectionMode() {
        getRecyclerAdapter()?.setSelectionMode(false)
        getRecyclerAdapter()?.finishActMode()
    }

    /**
     * The base path is shown under the replacement name; preview mode uses this to show the
     * archive's name instead of its temp folder.
     */
    private fun updateBreadcrumbs(path: String, name: String) {
        findViewById<Breadcrumbs>(R.id.breadcrumbs).setBasePath(path)
        findViewById<Breadcrumbs>(R.id.breadcrumbs).setReplaceName(name)
    }

    /**
     * Ignored until the first list has been shown.
     */
    fun removeItemByPath(path: String) {
        if (::itemsAdapter.isInitialized) {
            getAdapter().removeItemByPath(path)
        }
    }

    /**
     * Grid view only: adds one column, saves it as fileColumnCnt so other folders open with it,
     * and rebinds the rows; three columns become four.
     */
    override fun zoomIn() {
        if (currentViewType == 1) {
            val config = context?.config
            if (config != null) {
                val layoutManager = findViewById<MyRecyclerView>(R.id.items_list).layoutManager as MyGridLayoutManager
                layoutManager.spanCount = layoutManager.spanCount + 1
                config.fileColumnCnt = layoutManager.spanCount
            }
            refreshAdapter()
        }
    }

    /**
     * Grid view only: removes one column and saves it; the pinch listener calls this only when
     * spanCount is above 1, so pinching never takes the grid below one column.
     */
    override fun zoomOut() {
        if (currentViewType == 1) {
            val config = context?.config
            if (config != null) {
                val layoutManager = findViewById<MyRecyclerView>(R.id.items_list).layoutManager as MyGridLayoutManager
                layoutManager.spanCount = layoutManager.spanCount - 1
                config.fileColumnCnt = layoutManager.spanCount
            }
            refreshAdapter()
        }
    }

    /**
     * Navigates to path and returns the path the view ends on. While the host activity is asking
     * for permissions, nothing changes and the old currentPath comes back. Otherwise currentPath
     * changes at once and the listing follows in the background, and showListFile drops that
     * result if currentPath has moved again by then.
     */
    fun openPath(path: String, forceRefresh: Boolean = false): String {
        Log.i(logTag, "openPath $path")
        if ((activity as? BaseSimpleActivity)?.isAskingPermissions == true) {
            return currentPath
        }

        // Trailing slashes go, and an empty result becomes the root; /sdcard/ becomes /sdcard, and
        // / becomes empty and then /.
        var realPath = path.trimEnd('/')
        if (realPath.isEmpty()) {
            realPath = "/"
        }

        // Saved before currentPath changes, so the state is stored under the folder being left.
        scrollStates[currentPath] = getScrollState()!!
        currentPath = realPath

        // Read on every navigation, so a changed setting applies on the next open or refresh.
        showHidden = context!!.config.shouldShowHidden
        // In category mode the host supplies the items, so only currentPath is updated.
        if (!categoryMode) {
            loadItemsAsync(currentPath) { originalPath, listItems ->
                var items = listItems
                // The folder-only option filters after listing, so MIME filtering and sorting see
                // the same entries either way.
                if (optionShowOnlyFolder) {
                    items = listItems.filterTo(ArrayList()) { it.isDirectory }
                }
                showListFile(originalPath, items, forceRefresh)
            }
        }
        return currentPath
    }

    /**
     * With no ad loaded the action runs at once. Otherwise it runs only from the callback's onNextAction(),
     * and is dropped if the activity is paused at that moment.
     */
    private fun showAdThen(action: () -> Unit) {
        if (App.adState?.isAdLoaded!!) {
            ads.InterstitialAdManager.getInstance().showInterstitialAd(activity!!, App.adState?.interstitialAd, object : ads.AdCallback() {
                override fun onNextAction() {
                    super.onNextAction()
                    activity?.let {
                        if (it.getStopped()) {
                            return
                        }
                        action()
                    }
                }
            }, true)
        } else {
            action()
        }
    }

    /**
     * Opens the sort popup for currentPath, anchored to the sort icon; a chosen order takes effect
     * by re-listing through onRefresh.
     */
    private fun showSortDialog() {
        activity?.let {
            FileActions.showSortPopup(
                it,
                findViewById<ImageView>(R.id.imgSort),
                currentPath
            ) {
                onRefresh()
            }
        }
    }

    /**
     * One column and no pinch zoom.
     */
    private fun setupListLayout() {
        val layoutManager = findViewById<MyRecyclerView>(R.id.items_list).layoutManager as MyGridLayoutManager
        layoutManager.spanCount = 1

        zoomListener = null
    }

    /**
     * Columns come from the saved fileColumnCnt, or 3 when config is missing.
     */
    private fun setupGridLayout() {
        val layoutManager = findViewById<MyRecyclerView>(R.id.items_list).layoutManager as MyGridLayoutManager
        layoutManager.spanCount = context?.config?.fileColumnCnt ?: 3
        // Empty and section-title rows span the full width; with 4 columns a section title takes 4
        // spans and each item takes 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val fullWidth = getRecyclerAdapter()?.isEmptyItemAt(position) == true ||
                        getRecyclerAdapter()?.isSectionTitleAt(position) == true

                return if (fullWidth) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    /**
     * Applies the folder's stored view type to the layout manager and zoom listener, then detaches
     * the adapter and forces showItems to rebuild from storedItems, since forceRefresh bypasses
     * the unchanged-list check.
     */
    private fun switchViewType() {
        if (context!!.config.getFolderViewType(currentPath) == 1) {
            currentViewType = 1
            setupGridLayout()
        } else {
            currentViewType = 2
            setupListLayout()
        }
        findViewById<MyRecyclerView>(R.id.items_list).adapter = null
        updateZoomListener()
        showItems(storedItems, true)
    }

    /**
     * The listener swaps directions on purpose: a pinch to zoom in means larger items, so it
     * removes a column (and only while more than one is left), while a pinch out adds a column.
     */
    private fun updateZoomListener() {
        if (context?.config?.getFolderViewType(currentPath) == 1) {
            val layoutManager = findViewById<MyRecyclerView>(R.id.items_list).layoutManager as MyGridLayoutManager
            zoomListener = object : MyRecyclerView.MyZoomListener {
                override fun zoomIn() {
                    if (layoutManager.spanCount > 1) {
                        this@ExplorerItemsView.zoomOut()
                    }
                }

                override fun zoomOut() {
                    this@ExplorerItemsView.zoomIn()
                }
            }
        } else {
            zoomListener = null
        }
    }

    /**
     * While selecting, pull-to-refresh is disabled and its listener only clears the spinner; when
     * selection ends, it is enabled again and a pull re-lists the folder.
     */
    private fun setupSelectionMode(enabled: Boolean, adapter: FileListAdapter) {
        findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh)?.isEnabled = !enabled

        findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh)?.isRefreshing = false

        if (enabled) {
            findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).setOnRefreshListener {
                findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh)?.isRefreshing = false
            }
        } else {
            findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).setOnRefreshListener {
                onRefresh()
            }
        }
        if (enabled) {
            Log.i("Tag", adapter.getSelectedItems().toString())
        }
    }

    /**
     * Binds the host activity only once; later calls only retry the ad preload. The refresh action
     * and breadcrumb visibility are fixed from categoryMode at that first call.
     */
    override fun setupFragment(activity: SimpleActivity) {
        if (this.activity == null) {
            this.activity = activity
            if (!categoryMode) {
                findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).setOnRefreshListener { onRefresh() }
            } else {
                findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).setOnRefreshListener { onCategoryListener.onRefresh() }
            }

            findViewById<ImageView>(R.id.imgSort).setOnClickListener {
                showSortDialog()
                Analytics.logEvent("HOME_SORT")
            }

            findViewById<Breadcrumbs>(R.id.breadcrumbs).setListener(this)

            findViewById<ConstraintLayout>(R.id.ctlBreadCrumbs).beVisibleIf(!categoryMode)
        }
        showAdOnStart()
    }

    /**
     * Preloads an interstitial ad when the app is not ad-free, the network is up and no ad is
     * loaded yet.
     */
    private fun showAdOnStart() {
        if (!billing.AdManager.getInstance().isAdFree() && StorageHelper.isNetworkAvailable(context)) {
            if (!App.adState?.isAdLoaded!!) {
                ads.InterstitialAdManager.getInstance().load(activity, "ca-app-pub-0000000000000000/0000000000", object : ads.AdCallback() {})
            }
        }
    }

    /**
     * Normal browsing re-lists currentPath with forceRefresh, except during selection; category or
     * compact mode asks the host to refresh instead.
     */
    override fun onRefresh() {
        if (!hideTopBar && !categoryMode) {
            if (inSelectionMode) return
            openPath(currentPath, true)
        } else {
            onCategoryListener.onRefresh()
        }
    }

    override fun onPreviewShown() {
        getRecyclerAdapter()?.updateTextColors()
    }

    /**
     * Recolors the text, the adapter and the progress indicator, whose track uses the primary
     * color at 25% alpha, then re-lists through onRefresh and applies the pull-to-refresh setting
     * again.
     */
    override fun updateColors(newTextColor: Int) {
        context!!.updateTextColors(this)

        getRecyclerAdapter()?.apply {
            updatePrimaryColor()
            updateTextColor(newTextColor)
            initDrawables()
        }

        val primaryColor = context!!.getProperPrimaryColor()
        findViewById<LinearProgressIndicator>(R.id.progress_indicator).setIndicatorColor(primaryColor)
        findViewById<LinearProgressIndicator>(R.id.progress_indicator).trackColor = primaryColor.adjustAlpha(0.25f)

        // Breadcrumbs are recolored only once a path is set.
        if (currentPath != "") {
            findViewById<Breadcrumbs>(R.id.breadcrumbs).updateColor(newTextColor)
        }

        onRefresh()

        findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh).isEnabled =
            activity?.config?.enablePullToRefresh != false
    }

    /**
     * Deletes the given files and does nothing for an empty list, a blank first path or a null
     * context.
     */
    override fun onItemDeleted(files: ArrayList<FileDirItem>) {
        val hasFolder = files.any { it.isDirectory }
        val firstPath = files.firstOrNull()?.path
        if (firstPath == null || firstPath.isEmpty() || context == null) return

        // The empty view is shown in advance when the delete will leave nothing: one row shown,
        // every shown row deleted, or no rows at all; 3 rows with 3 deleted shows it, 5 rows with
        // 3 deleted does not.
        val adapterCount = getRecyclerView().adapter?.itemCount
        if (adapterCount == 1) {
            showEmptyView()
        } else if (adapterCount == files.size || adapterCount == 0) {
            showEmptyView()
        }
        // The first path alone decides between RootHelper and the activity's deleteFiles for the
        // whole batch.
        if (context!!.isPathOnRoot(firstPath)) {
            RootHelper(activity!!).deleteFiles(files)
        } else {
            (activity as SimpleActivity).deleteFiles(files, hasFolder) {
                // A failure shows a toast; on success MainActivity refreshes its pages, and a
                // SearchActivity host is notified with a RefreshEvent on RxBus.
                if (!it) {
                    activity!!.runOnUiThread {
                        activity!!.toast(R.string.unknown_error_occurred)
                    }
                } else {
                    activity?.runOnUiThread {
                        if (activity is MainActivity) {
                            (activity as MainActivity).refreshFragments()
                        }

                        if (activity is SearchActivity) {
                            RxBus.publish(RefreshEvent())
                        }
                    }
                }
            }
        }
    }

    override fun setupFontSize() {
        getRecyclerAdapter()?.updateTextSizes()
        if (currentPath != "") {
            findViewById<Breadcrumbs>(R.id.breadcrumbs).updateFontSize(context!!.getTextSize(), false)
        }
    }

    /**
     * Calls the interface's default first, then re-lists currentPath.
     */
    override fun onActionStarted() {
        super<ItemsChangeListener>.onActionStarted()
        openPath(currentPath)
    }

    /**
     * Extracts into the folder on screen and shows the please-wait text on the progress dialog.
     */
    fun extractToCurrentPath(
        path: String,
        extractListener: ExtractListener?,
        createSubFolder: Boolean,
        updateTitleOnStart: Boolean
    ) {
        extractTo(path, currentPath, extractListener, "", true, createSubFolder, updateTitleOnStart = updateTitleOnStart)
    }

    /**
     * Runs an archive extraction in the background. It makes sure a progress dialog exists, ends
     * selection, picks the output folder, builds a password dialog for retries, then starts the
     * first attempt with the given password. With createSubFolder, the default, the output is a
     * folder named after the archive inside directoryOut: /sdcard/a.rar into /sdcard gives
     * /sdcard/a, or the name from getAlternativeFile when /sdcard/a already exists.
     */
    fun extractTo(
        path: String,
        directoryOut: String,
        extractListener: ExtractListener? = null,
        password: String = "",
        showPleaseWait: Boolean = false,
        createSubFolder: Boolean = true,
        recreateDialog: Boolean = false,
        updateTitleOnStart: Boolean = false,
    ) {
        menuMoreBottomSheet?.dismiss()
        // A PreviewActivity host gets dialog type 1 with the archive path; other hosts get the
        // default type 0.
        if (progressDialog == null) {
            if (activity is PreviewActivity) {
                showProgressDialog(path, 1, updateTitleOnStart)
            } else {
                showProgressDialog(updateTitleOnStart = updateTitleOnStart)
            }
        }

        // Replaces the dialog with a type 2 one for this path, even when one already exists.
        if (recreateDialog) {
            progressDialog = null
            showProgressDialog(path, 2)
        }

        if (showPleaseWait) {
            progressDialog?.setTitleAndDescription(activity?.getString(R.string.mes_please_wait).toString())
        }
        finishSelectionMode()

        var file: File
        // Without a subfolder the archive is extracted straight into directoryOut.
        if (!createSubFolder) {
            file = File(directoryOut)
        } else {
            val nameNoExtension = File(path).nameWithoutExtension
            file = File(directoryOut, nameNoExtension)
            if (!file.exists()) {
                file.mkdirs()
            } else {
                file = activity?.getAlternativeFile(file)!!
            }
        }

        val outputPath = file.absolutePath
        var passwordDialog: ExtractPasswordDialog? = null
        Analytics.logEvent("EXTRACT_" + PathUtils.getExtension(path).uppercase())
        // Each password entered starts a new background run with that password, and that run's
        // error handler dismisses the progress dialog.
        passwordDialog = ExtractPasswordDialog(context, { newPassword, dialog ->
            backgroundTask = null // the finished try's task, as for the first attempt below
            backgroundTask = activity!!.runBackground({
                FileActions.extractArchive(
                    path,
                    outputPath,
                    newPassword,
                    this@ExplorerItemsView,
                    extractListener,
                    showPleaseWait,
                    dialog
                )
            }, {}, {
                progressDialog?.dismiss()
            })
        }) {
            // Hosts other than MainActivity are closed; when the intent carries OPEN_OTHER_APP,
            // MainActivity is started first.
            val openOtherApp = activity?.intent?.getBooleanExtra("OPEN_OTHER_APP", false)
            if (activity !is MainActivity) {
                if (openOtherApp == true) {
                    activity?.let {
                        MainActivity.start(it)
                    }
                    activity?.finish()
                } else {
                    activity?.finish()
                }
            }
        }

        // The first attempt uses the given password (empty by default). The password dialog is
        // handed over as well. The last run's task, done and so disposed, is dropped first: the
        // listeners would take it for a cancel of this run until runBackground returns.
        backgroundTask = null
        backgroundTask = activity?.runBackground({
            FileActions.extractArchive(
                path,
                outputPath,
                password,
                this@ExplorerItemsView,
                extractListener,
                showPleaseWait,
                passwordDialog!!
            )
        }, {}, {})
    }

    /**
     * The dialog's cancel (shown only in a preview, where the stored flag allows it) drops the
     * running extraction's callbacks and closes the screen.
     */
    fun showProgressDialog(path: String = "", type: Int = 0, updateTitleOnStart: Boolean = false) {
        // Always makes a new dialog; extractTo calls this only when none exists or when asked to
        // recreate it.
        progressDialog =
            ExtractProgressDialog(
                context,
                context.getString(R.string.mes_dialog_extract_processing),
                context.getString(R.string.mes_please_wait),
                path, type
            ) {
                backgroundTask?.dispose()
                activity?.finish()
            }
    }

    /**
     * On confirm, the compress dialog compresses path with the chosen folder, format, level and
     * password; its location button starts ExtractLocationActivity through startForResult.
     * Selection ends as soon as the dialog is shown.
     */
    private fun showCompressDialogFor(path: String) {
        compressDialog = CompressDialog(
            activity as Activity, path, { pathDir, format, compressLevel, password ->
                FileActions.compressFiles(
                    activity as Activity,
                    path,
                    pathDir,
                    format,
                    compressLevel,
                    password
                ) {}
            }, {
                ExtractLocationActivity.start(activity as Activity, startForResult, it)
            })
        // The default output is the folder holding the item, with a trailing slash.
        compressDialog.setOutputPath(File(path).parent!! + "/")
        compressDialog.show()
        itemsAdapter.setSelectionMode(false)
        itemsAdapter.finishActMode()
    }

    /**
     * Last step of a listing, usually reached from the listing thread. It drops results for a path
     * the user has left, such as a slow /sdcard listing that arrives after a move to
     * /sdcard/Music, then sorts, adds the grid section title and hands the list to the UI thread.
     */
    private fun showListFile(path: String, listItems: ArrayList<ListItem>, forceRefresh: Boolean) {
        if (currentPath != path) {
            return
        }

        // Set right before sort() so the sort follows this folder's saved order.
        FileDirItem.sorting = context!!.config.getFolderSorting(currentPath)
        Log.i(
            logTag,
            "showListFileOnUI - FileDirItem.sorting = ${FileDirItem.sorting} - at fragment ${fragment?.javaClass?.simpleName} "
        )
        listItems.sort()

        // in grid view a section item separates the folders from the files
        if (context!!.config.getFolderViewType(currentPath) == 1) {
            // Added once, and only when both folders and files are present; sorted [dirA, dirB,
            // f1] gets the title at index 2, between folders and files.
            if (listItems.none { it.isSectionTitle } && listItems.any { it.isDirectory } && listItems.any { !it.isDirectory }) {
                val firstFileIndex = listItems.indexOfFirst { !it.isDirectory }
                if (firstFileIndex != -1) {
                    listItems.add(firstFileIndex, ListItem("", "", false, 0, 0L, 0L, false, true))
                }
            }
        }

        lastListedItems = listItems
        // The view-type check runs after showItems, so a folder whose stored type differs rebuilds
        // once more through switchViewType.
        activity?.runOnUiThread {
            (activity as? MainActivity)?.showProgressBar()
            showItems(listItems, forceRefresh)
            if (context != null) {
                if (currentViewType != context!!.config.getFolderViewType(currentPath)) {
                    switchViewType()
                }
            }
        }
    }

    /**
     * Routes a tap by what the path is on disk and by its file type: folders navigate, or go to
     * the host in category mode; known archives open PreviewActivity; images, video, audio, HTML
     * and documents open their viewers after an interstitial ad when one is loaded; anything else
     * goes to the activity's openPath. Viewers opened from a PreviewActivity also receive its
     * previewFilePath as compressIncluded.
     */
    private fun onItemClicked(fileDirItem: FileDirItem, fromPreview: Boolean) {
        Log.i(logTag, "itemClicked " + fileDirItem.path)
        // The disk is checked here rather than the item's isDirectory flag.
        if (File(fileDirItem.path).isDirectory) {
            openDirectoryOrCategory(fileDirItem.path)
        } else {
            if (ArchiveExtensions.isKnownArchive(fileDirItem.path)) {
                Analytics.logEvent("CLICK_FILE_OTHER_" + PathUtils.getExtension(fileDirItem.path).uppercase())
                Analytics.logEvent("CLICK_FILE_GROUP_COMPRESS")
                PreviewActivity.start(
                    context,
                    fileDirItem.path,
                    openFromActivity = activity,
                    fragment = fragment
                )
                // In category mode the host is told that a preview was opened.
                if (categoryMode) {
                    onCategoryListener.onPreviewShown()
                }
            } else {
                Analytics.logEvent("CLICK_FILE_OTHER_" + PathUtils.getExtension(fileDirItem.path).uppercase())
                if (FileTypeMatcher.isImage(fileDirItem.path) || FileTypeMatcher.isGif(fileDirItem.path)) {
                    Analytics.logEvent("CLICK_FILE_GROUP_PHOTO")

                    showAdThen {
                        activity?.let { currentActivity ->
                            if (activity is PreviewActivity) {
                                PreviewImageActivity.start(
                                    currentActivity,
                                    fileDirItem.path,
                                    isPreviewActivity = fromPreview,
                                    compressIncluded = (activity as PreviewActivity).previewFilePath
                                )
                            } else {
                                PreviewImageActivity.start(
                                    currentActivity,
                                    fileDirItem.path,
                                    isPreviewActivity = fromPreview
                                )
                            }
                        }
                    }
                } else {
                    if (FileTypeMatcher.isVideo(fileDirItem.path)) {
                        Analytics.logEvent("CLICK_FILE_GROUP_VIDEO")
                        // App-resume ads are set to not disabled both before the interstitial and
                        // again when its follow-up action runs.
                        com.ads.control.admob.Admob.getInstance().setAppResumeAdsDisabled(false)
                        showAdThen {
                            com.ads.control.admob.Admob.getInstance().setAppResumeAdsDisabled(false)
                            activity?.let { currentActivity ->
                                if (activity is PreviewActivity) {
                                    PlayVideoActivity.start(
                                        currentActivity,
                                        fileDirItem.path,
                                        isPreviewActivity = fromPreview,
                                        compressIncluded = (activity as PreviewActivity).previewFilePath
                                    )
                                } else {
                                    PlayVideoActivity.start(
                                        currentActivity,
                                        fileDirItem.path,
                                        isPreviewActivity = fromPreview
                                    )
                                }
                            }
                        }
                    } else if (FileTypeMatcher.isAudio(fileDirItem.path)) {
                        Analytics.logEvent("CLICK_FILE_GROUP_MUSIC")
                        com.ads.control.admob.Admob.getInstance().setAppResumeAdsDisabled(false)
                        showAdThen {
                            activity?.let { currentActivity ->
                                if (activity is PreviewActivity) {
                                    PlayAudioActivity.start(
                                        currentActivity,
                                        fileDirItem.path,
                                        isPreviewActivity = fromPreview,
                                        compressIncluded = (activity as PreviewActivity).previewFilePath
                                    )
                                } else {
                                    PlayAudioActivity.start(
                                        currentActivity,
                                        fileDirItem.path,
                                        isPreviewActivity = fromPreview
                                    )
                                }
                            }
                        }
                    } else if (FileTypeMatcher.isHtml(fileDirItem.path)) {
                        showAdThen {
                            activity?.let { currentActivity ->
                                if (activity is PreviewActivity) {
                                    HTMLPreviewActivity.start(
                                        currentActivity,
                                        fileDirItem.path,
                                        isPreviewActivity = fromPreview,
                                        compressIncluded = (activity as PreviewActivity).previewFilePath
                                    )
                                } else {
                                    HTMLPreviewActivity.start(
                                        currentActivity,
                                        fileDirItem.path,
                                        isPreviewActivity = fromPreview
                                    )
                                }
                            }
                        }
                    } else if (FileTypeMatcher.isDocument(fileDirItem.path)) {
                        Analytics.logEvent("CLICK_FILE_GROUP_DOC")
                        showAdThen {
                            // In category mode the host opens documents itself.
                            if (categoryMode) {
                                onCategoryListener.openFile(fileDirItem.path)
                            } else {
                                activity?.let { currentActivity ->
                                    if (activity is PreviewActivity) {
                                        ReaderDocumentActivity.start(
                                            currentActivity,
                                            fileDirItem.path,
                                            isPreview = true,
                                            compressIncluded = (activity as PreviewActivity).previewFilePath,
                                            activity = activity,
                                            openFromFragment = fragment
                                        )
                                    } else {
                                        ReaderDocumentActivity.start(
                                            currentActivity,
                                            fileDirItem.path,
                                            isPreview = false,
                                            activity = activity,
                                            openFromFragment = fragment
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        activity?.openPath(fileDirItem.path, false)
                    }
                }
            }
        }

        Analytics.setProperty("enabled", false)
    }

    /**
     * Here this only closes the adapter's action mode.
     */
    override fun hideLoading() {
        getRecyclerAdapter()?.finishActMode()
    }

    /**
     * onRefresh and onPathSelected default to doing nothing. onPreviewShown and openFile must be
     * implemented.
     */
    interface OnCategoryListener {
        fun onRefresh() {}

        fun onPathSelected(path: String) {}

        fun onPreviewShown()

        fun openFile(path: String)
    }
}
