/*
 * Backs a RecyclerView of ListItem rows that mixes section titles, empty placeholders, folders and
 * files, binding each with a layout chosen from its kind and the list or grid setting. Rows are
 * keyed by the hash code of their path: the base adapter's selectedKeys hold these keys, and the
 * selection helpers, the delete flows and the compress flow map them back to items. Per-row menus
 * are built in a bottom sheet that hands extract and compress requests to ItemActionListener,
 * while deletions are reported to ItemsChangeListener and then dropped from items. Compression
 * runs 7-Zip in the background and reports back on the UI thread, ending selection mode before a
 * refresh is published on RxBus when it succeeds.
 */
package app.filemanager.list

import com.talvinia.tools.unzip.activities.SimpleActivity
import analytics.Analytics
import events.RefreshEvent
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import archive.ArchiveExtensions
import archive.CompressLevel
import archive.CompressListener
import archive.CompressionInfo
import archive.SevenZipRunner
import com.base.commons.adapters.MyRecyclerViewAdapter
import com.base.commons.extensions.*
import com.base.commons.models.FileDirItem
import com.base.commons.views.MyRecyclerView
import com.base.lqlbasecode.ultility.RxBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.data.CompressDatabase
import com.talvinia.tools.ui.views.BottomItemView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import app.dialog.ConfirmDialog
import app.dialog.ExtractProgressDialog
import app.dialog.RenameDialog
import model.CompressRecord
import extensions.config
import extensions.isPathOnRoot
import extensions.openPath
import extensions.sharePaths
import app.filesearch.FileTypeMatcher
import app.explorer.ExplorerFragment
import helpers.PreferenceConfig
import listeners.ItemsChangeListener
import models.FileItem
import models.ListItem
import root.RootUtils
import dialogs.ItemMenuSheet
import app.fileaction.FileActions
import app.fileaction.ToastHelper
import java.io.File

class FileListAdapter(
    activity: SimpleActivity, listItems: MutableList<ListItem>,
    val itemsChangeListener: ItemsChangeListener?, recyclerView: MyRecyclerView,
    private val selectable: Boolean, private val refreshLayout: SwipeRefreshLayout?,
    useParentPath: Boolean = true, itemClick: (Any) -> Unit
) : MyRecyclerViewAdapter(activity, recyclerView, itemClick),
    RecyclerViewFastScroller.OnPopupTextUpdate {

    /**
     * Callbacks to the screen hosting the list. The extract and compress hooks default to doing
     * nothing, so a host implements only the ones it offers, while the two selection callbacks
     * must be implemented.
     */
    interface ItemActionListener {
        fun onSelectionChanged(selected: Boolean, adapter: FileListAdapter)
        fun onCompressTo(path: String) {}
        fun onExtractTo(path: String) {}
        fun onExtractHere(path: String) {}
        fun onCompressZip(path: String) {}
        fun onSelectionModeChanged(selected: Boolean, adapter: FileListAdapter)
    }


    /**
     * Set only through setActionListener; every call on it is null-safe, so an adapter without a
     * listener still binds and selects but reports nothing.
     */
    var listener: ItemActionListener? = null
        private set
    private lateinit var folderDrawable: Drawable
    private lateinit var fileDrawable: Drawable
    private var textSize = 0f
    private var smallTextSize = 0f
    /**
     * True while the selection checkboxes are shown; changed only through setSelectionMode, which
     * tells the listener on each real change.
     */
    private var selectionMode = false
    
    
    /**
     * Compact mode blocks long-press selection and hides the per-row more button, unless
     * showMoreMenu or showExtraActions bring the button back.
     */
    private var compactMode = false
    private var showMoreMenu = false
    private var showExtraActions = false

    private val config: PreferenceConfig = activity.config
    /**
     * Replaced as a whole by updateItems and shrunk in place by the delete flows and
     * removeItemByPath; the setter is private so callers cannot swap it without the hash and
     * action-mode bookkeeping in updateItems.
     */
    var items = listItems
        private set
    private val thumbnailCache = HashMap<String, Drawable>()
    /**
     * Hash of the list last shown, compared in updateItems to skip rebinding when an equal list
     * arrives; it starts from the constructor's list, so passing that same content again first
     * does not rebind.
     */
    private var lastItemsHash = items.hashCode()
    private var highlightText = ""
    /**
     * Read once when the adapter is built; resolveThumbnailSource only tries OTG document URIs
     * when a device was attached at that moment.
     */
    private val hasOTG = activity.hasOTGConnected()
    // Layout type comes from the parent folder of the first non-section item, or from the global setting
    private val layoutType: Int = if (useParentPath) {
        val path = items.firstOrNull { !it.isSectionTitle }?.path?.getParentPath() ?: ""
        config.getFolderViewType(path)
    } else config.viewType
    /**
     * Only layout type 2 gives list rows; with any other value, folders and files use their
     * separate grid layouts in onCreateViewHolder.
     */
    private val isListView = layoutType == 2
    private var showFileNames = config.displayFilenames
    private val TAG = FileListAdapter::class.java.simpleName
    /**
     * These formats feed only the fast-scroll bubble text in onChange; rows themselves print a
     * fixed day/month/year pattern.
     */
    private var dateFormat: String = ""
    private var timeFormat: String = ""
    
    // View types for sections
    private val VIEW_TYPE_FILE = 1
    private val VIEW_TYPE_DIR_GRID = 2
    private val VIEW_TYPE_SECTION = 3
    private val VIEW_TYPE_EMPTY = 4

    /**
     * Drawables and text sizes must exist before the first bind, because bindItemView reads
     * folderDrawable, a lateinit field that would throw if still unset.
     */
    init {
        setupDragListener(false)
        initDrawables()
        updateTextSizes()
        dateFormat = activity.config.dateFormat
        timeFormat = activity.getTimeFormat()
    }

    /**
     * Two steps in sequence: this confirmation, then the root and SAF checks inside
     * promptDeleteSelected; nothing is removed when the user declines.
     */
    fun deleteSelected() {
        ConfirmDialog(activity as SimpleActivity) { success ->
            if (success) promptDeleteSelected()
        }.show()
    }

    override fun getActionMenuId() = com.base.commons.R.menu.menu_select

    override fun prepareActionMode(menu: Menu) {
        checkHiddenNames(menu)
    }

    /**
     * Menu presses are ignored while nothing is selected; select-all is the only action handled
     * here, and other menu ids pass through the when without effect.
     */
    override fun actionItemPressed(id: Int) {
        if (selectedKeys.isEmpty()) {
            return
        }

        when (id) {
            R.id.cab_select_all -> selectAll()
        }
    }

    /**
     * Pull-to-refresh stays off for as long as the action mode lives, so a reload cannot replace
     * items under the current selection; onActionModeDestroyed turns it back on.
     */
    override fun onActionModeCreated() {
        refreshLayout?.isRefreshing = false
        refreshLayout?.isEnabled = false
    }

    /**
     * Leaving the action mode clears selection mode and rebinds every row so the checkboxes
     * disappear, then reports the new selection state to the listener.
     */
    override fun onActionModeDestroyed() {
        refreshLayout?.isEnabled = true
        setSelectionMode(false)
        notifyDataSetChanged()
        onSelectedFileChanged()
    }

    /**
     * The base class starts the selection; rebinding every row here is what makes the checkbox
     * appear on all rows, not only the pressed one.
     */
    override fun onLongClicked() {
        super.onLongClicked()
        setSelectionMode(true)
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectionMode, this)
    }

    // Cập nhật số lượng items của một thư mục
    fun updateChildrenCount(path: String, count: Int) {
        // getItemKeyPosition returns -1 for an unknown path and getOrNull(-1) is null, so a count
        // arriving for a folder no longer listed is dropped. The non-null payload lets
        // RecyclerView's default animator rebind the row in place instead of cross-fading it.
        val index = getItemKeyPosition(path.hashCode())
        val item = items.getOrNull(index) ?: return
        item.children = count
        notifyItemChanged(index, Unit)
    }

    // Làm mới định dạng ngày/giờ theo cài đặt
    fun refreshFormats() {
        dateFormat = activity.config.dateFormat
        timeFormat = activity.getTimeFormat()
        notifyDataSetChanged()
    }

    // Bật/tắt hiển thị tên file
    fun refreshShowFileNames() {
        showFileNames = activity.config.displayFilenames
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Order matters: an item flagged both empty and section title is drawn as empty, and a section
     * title gets the section type even if it also reports being a directory.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].isEmptyItem -> VIEW_TYPE_EMPTY
            items[position].isSectionTitle -> VIEW_TYPE_SECTION
            items[position].isDirectory -> VIEW_TYPE_DIR_GRID
            else -> VIEW_TYPE_FILE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Section and empty rows keep their own layouts in both modes; in list view folders and
        // files share one row layout, in grid view each gets its own.
        val layout = when {
            // Return different layouts based on view type
            viewType == VIEW_TYPE_SECTION -> R.layout.item_section
            viewType == VIEW_TYPE_EMPTY -> R.layout.item_empty
            isListView -> R.layout.item_file_dir_list
            viewType == VIEW_TYPE_DIR_GRID -> R.layout.item_dir_grid
            else -> R.layout.item_file_grid
        }
        return createViewHolder(layout, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listItem = items[position]
        Log.i(TAG, "onBindViewHolder: ${items.size}")
        // Section titles and compact mode allow no long press, so a long press can start selection
        // only on a folder or file row outside compact mode.
        holder.bindView(
            listItem, allowSingleClick =  true,
            allowLongClick = !compactMode && !listItem.isSectionTitle
        ) { itemView, _ ->
                bindItemView(itemView, listItem)
        }
        bindViewHolder(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the Glide request stops a late thumbnail from landing in the reused row; Glide
        // refuses to start work for a destroyed activity, hence the guard.
        if (!activity.isDestroyed && !activity.isFinishing) {
            holder.itemView.findViewById<ImageView?>(R.id.item_file_dir_icon)?.let {
                Glide.with(activity).clear(it)
            }
        }
    }

    private fun bindItemView(view: View, listItem: ListItem) {
        // Selection is looked up by path hash, the same key getItemSelectionKey hands the base
        // adapter, so a row stays selected across rebinding and reordering.
        val isSelected = selectedKeys.contains(listItem.path.hashCode())
        view.apply {
            // Section titles reuse the folder icon and the primary text size; empty placeholders
            // get no binding at all in this method.
            if (listItem.isSectionTitle) {
                findViewById<ImageView>(R.id.item_file_dir_icon).setImageDrawable(folderDrawable)
                findViewById<TextView>(R.id.item_file_dir_name).apply {
                    text =
                        if (highlightText.isEmpty()) listItem.name
                        else listItem.name.highlightTextPart(
                            highlightText,
                            properPrimaryColor
                        )
                    setTextColor(textColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this@FileListAdapter.textSize)
                }
            } else if (!listItem.isEmptyItem) {
                val name = listItem.name
                findViewById<TextView>(R.id.item_name).apply {
                    text = if (highlightText.isEmpty())
                        name
                    else
                        name.highlightTextPart(highlightText, properPrimaryColor)
                }
                
                // Selection checkbox for both modes
                findViewById<ImageView>(R.id.cbSelection).beVisibleIf(selectionMode)
                findViewById<ImageView>(R.id.imgMoreFile).beVisibleIf(!selectionMode && !compactMode)
                // showMoreMenu or showExtraActions force the more button back on, even in
                // selection or compact mode.
                if (showMoreMenu || showExtraActions) {
                    findViewById<ImageView>(R.id.imgMoreFile).beVisibleIf( true)
                    
                }
                
                // Selection icon
                if (isSelected) {
                    findViewById<ImageView>(R.id.cbSelection).setImageResource(R.drawable.ic_select_file)
                } else {
                    findViewById<ImageView>(R.id.cbSelection).setImageResource(R.drawable.ic_unselect_file)
                }
                
                // Checkbox overlay
                findViewById<ImageView?>(R.id.item_check)?.beVisibleIf(isSelected)
                if (isSelected) {
                    findViewById<ImageView?>(R.id.item_check)?.background?.applyColorFilter(properPrimaryColor)
                    findViewById<ImageView?>(R.id.item_check)?.applyColorFilter(contrastColor)
                }

                // Names always show in list view and on folders; only file tiles in grid view
                // follow the display-filenames setting.
                if (isListView || listItem.isDirectory) {
                    findViewById<TextView>(R.id.item_name).beVisible()
                } else {
                    findViewById<TextView>(R.id.item_name).beVisibleIf(showFileNames)
                }

                if (listItem.isDirectory) {
                    findViewById<ImageView>(R.id.item_file_dir_icon).setImageDrawable(folderDrawable)
                    // Show child count for directory
                    findViewById<TextView?>(R.id.item_file_dir_count)?.text = getChildrenCnt(listItem)
                    // Format and show directory modified time
                    findViewById<TextView?>(R.id.item_date)?.beVisible()
                    findViewById<TextView?>(R.id.item_date)?.text = listItem.modified.formatDate(activity, "dd/MM/yyyy", "")
                } else {
                    findViewById<ImageView>(R.id.img_play_mp4).beVisibleIf(FileTypeMatcher.isVideo(listItem.path))
                    // Show formatted file size
                    findViewById<TextView?>(R.id.item_file_dir_count)?.text = listItem.size.formatSize()
                    // Format and show file modified time
                    findViewById<TextView?>(R.id.item_date)?.beVisible()
                    findViewById<TextView?>(R.id.item_date)?.text = listItem.modified.formatDate(activity, "dd/MM/yyyy", "")

                    val fileIcon = FileActions.getFileIcon(listItem.path)
                    // Documents and archives get a static icon, other files a thumbnail
                    if (!FileTypeMatcher.isDocument(listItem.path) && !ArchiveExtensions.isCommonArchive(listItem.path) && !listItem.isDirectory) {
                        // The item key is the Glide signature, so a cached thumbnail is reused
                        // only while that key stays the same; thumbnails are decoded at 96 by 96
                        // pixels, center-cropped and rounded by 10 pixels, with the type icon
                        // shown until they load.
                        val options = RequestOptions().signature(listItem.getKey()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(fileIcon)
                            .override(96, 96).transform(CenterCrop(), RoundedCorners(10))
                        val path = resolveThumbnailSource(listItem.path)
                        if (!activity.isDestroyed) {
                            Glide.with(activity)
                                .load(path)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(findViewById<ImageView>(R.id.item_file_dir_icon))
                        }
                    } else if (!activity.isDestroyed) {
                        Glide.with(activity)
                            .load(fileIcon)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(findViewById<ImageView>(R.id.item_file_dir_icon))
                    }
                }

                // The click listener is replaced on every bind so it refers to the item now in
                // this row, not one the recycled view showed before.
                findViewById<ImageView>(R.id.imgMoreFile).setOnClickListener {  onMoreClick(listItem,this@FileListAdapter,it) }
            }
        }
    }

    private fun onMoreClick(listItem: ListItem, adapter: FileListAdapter, view: View) {
        // The list can be stale: for a path that no longer exists on disk, a toast is shown
        // instead of the menu.
        if (!File(listItem.path).exists()) {
            Toast.makeText(adapter.activity, R.string.file_not_exist, Toast.LENGTH_SHORT).show()
            return
        }
        adapter.showItemMenu(listItem)
    }

    /**
     * Folders are expanded to the files beneath them before sharing, because collectFilePaths adds
     * only non-directory paths.
     */
    private fun sharePath(path: String) {
        val paths = ArrayList<String>()
        collectFilePaths(path, paths)
        activity.sharePaths(paths)
    }

    private fun getChildrenCnt(item: FileDirItem): String {
        val children = item.children
        // The count both picks the plural form and fills in the number, so in English 1 gives the
        // singular string and 5 the plural one showing 5.
        return activity.resources.getQuantityString(R.plurals.items, children, children)
    }

    // Recursively collects the file paths below the given path, skipping hidden files unless they are shown
    @SuppressLint("NewApi")
    private fun collectFilePaths(path: String, paths: ArrayList<String>) {
        // Each folder is walked depth-first and only non-directory paths reach the list, so an
        // empty folder adds nothing and a folder contributes all the files below it.
        if (activity.getIsPathDirectory(path)) {
            val shouldShowHidden = activity.config.shouldShowHidden

            // Folders Android keeps behind SAF are listed through the SAF helpers, and each child
            // is recursed with its content URI string as the path.
            if (activity.isRestrictedSAFOnlyRoot(path)) {
                activity.getAndroidSAFFileItems(path, shouldShowHidden, false) { children ->
                    children.forEach { item ->
                        val uriString = activity.getAndroidSAFUri(item.path).toString()
                        collectFilePaths(uriString, paths)
                    }
                }
            } else if (activity.isPathOnOTG(path)) {
                // OTG storage goes through DocumentFile; a missing document or a null listing
                // skips the folder, and hidden names are judged by the document's display name.
                val documentFile = activity.getDocumentFile(path)
                if (documentFile != null) {
                    val children = documentFile.listFiles()
                    if (children != null) {
                        children.filter {
                            shouldShowHidden || !it.name!!.startsWith(".")
                        }.forEach { child ->
                            val childPath = child.uri.toString()
                            collectFilePaths(childPath, paths)
                        }
                    }
                }
            } else {
                val file = File(path)
                // File.listFiles() returns null when the folder cannot be read, which skips that
                // folder instead of failing the whole walk.
                val children = file.listFiles()
                if (children != null) {
                    children.filter {
                        shouldShowHidden || !it.name.startsWith('.')
                    }.forEach { child ->
                        collectFilePaths(child.absolutePath, paths)
                    }
                }
            }
        } else {
            paths.add(path)
        }
    }

    fun initDrawables() {
        // Alpha 180 of 255 draws the folder icon at roughly 70% opacity.
        folderDrawable = AppCompatResources.getDrawable(activity, R.drawable.img_folder)!!.apply { alpha = 180 }
        fileDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_file_norma)!!
    }

    fun updateTextSizes() {
        textSize = activity.getTextSize()
        // Secondary text is 80% of the configured size, for example 40px gives 32px.
        smallTextSize = textSize * 0.8f
        notifyDataSetChanged()
    }

    fun updateItems(newItems: ArrayList<ListItem>, highlightText: String = "") {
        // ArrayList hash codes are built from their elements, so an equal list with the same
        // highlight is ignored. A new list is shallow-copied, keeping later edits to the caller's
        // list away from the adapter, and the action mode ends because its keys may name rows that
        // are gone.
        if (newItems.hashCode() != lastItemsHash) {
            lastItemsHash = newItems.hashCode()
            this.highlightText = highlightText
            items = newItems.clone() as ArrayList<ListItem>
            notifyDataSetChanged()
            finishActMode()
        } else if (this.highlightText != highlightText) {
            this.highlightText = highlightText
            notifyDataSetChanged()
        }
    }

    /**
     * A position outside the list gives an empty bubble instead of an exception.
     */
    override fun onChange(position: Int) = items.getOrNull(position)?.getBubbleText(activity, dateFormat, timeFormat) ?: ""

    override fun onSelectedFileChanged() {
        listener?.onSelectionChanged(selectionMode, this)
    }

    /**
     * Section titles and placeholders can never be selected; getSelectableItemCount applies the
     * same rule when counting.
     */
    override fun getIsItemSelectable(position: Int): Boolean {
        return !items[position].isSectionTitle && !items[position].isEmptyItem
    }

    /**
     * Keys are path hash codes, not positions, so a selection follows its file when rows shift.
     */
    override fun getItemSelectionKey(position: Int): Int? = items.getOrNull(position)?.path?.hashCode()

    /**
     * Linear scan over items; -1 when no row has the key.
     */
    override fun getItemKeyPosition(key: Int): Int {
        return items.indexOfFirst { it.path.hashCode() == key }
    }

    private fun checkHiddenNames(menu: Menu) {
        val selectedNames = getSelectedItems().map { it.name }
        selectedNames.forEach { it.startsWith(".") }
    }

    /**
     * Get the first selected item path from getSelectedItems()
     */
    private fun getFirstSelectedPath(): String {
        // first() throws when nothing is selected, so every caller needs a non-empty selection;
        // promptDeleteSelected checks this itself.
        val selectedItems = getSelectedItems()
        return selectedItems.first().path
    }

    /**
     * Returns what Glide should load for a file: the icon of an APK, a SAF URI,
     * an OTG document URI or the plain path
     */
    private fun resolveThumbnailSource(sourceDir: String): Any {
        var itemToLoad: Any = sourceDir
        // An APK shows its own icon: pointing both source dirs at the archive lets loadIcon read
        // resources from a package that is not installed. If the archive cannot be parsed, the
        // plain path is kept.
        if (sourceDir.endsWith(".apk", true)) {
            val packageInfo = activity.packageManager.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES)
            if (packageInfo != null) {
                val applicationInfo = packageInfo.applicationInfo
                applicationInfo.sourceDir = sourceDir
                applicationInfo.publicSourceDir = sourceDir

                val packageManager = activity.packageManager
                itemToLoad = applicationInfo.loadIcon(packageManager)
            }
        }

        try {
            // A restricted SAF folder overrides even an APK icon. The OTG branch needs itemToLoad
            // to still be a String, so an APK icon is left alone, plus a stored tree URI and
            // partition to build the document URI.
            when {
                activity.isRestrictedSAFOnlyRoot(sourceDir) -> {
                    itemToLoad = activity.getAndroidSAFUri(sourceDir)
                }

                hasOTG &&
                itemToLoad is String &&
                activity.isPathOnOTG(itemToLoad) &&
                baseConfig.OTGTreeUri.isNotEmpty() &&
                baseConfig.OTGPartition.isNotEmpty() ->
                    itemToLoad = toDocumentUri(itemToLoad)
            }
        } catch (e: Exception) {
            // Any failure keeps the source chosen before it, so Glide still receives something to
            // load.
            Log.e(TAG, "getImagePathToLoad: ", e)
        }
        return itemToLoad
    }

    /**
     * Get list of selected items from list items
     */
    fun getSelectedItems(): ArrayList<FileDirItem> {
        // Items come back in list order, not in the order they were selected, as a new list the
        // caller may change.
        return items.filter { selectedKeys.contains(it.path.hashCode()) }
            .map { it }
            .toMutableList()
            .toCollection(ArrayList())
    }

    /**
     * Find ListItem by path hashCode
     */
    private fun findItemByKey(key: Int): ListItem? {
        return items.firstOrNull { it.path.hashCode() == key }
    }

    /**
     * Remove the item with the given path from the list
     */
    fun removeItemByPath(path: String) {
        // When no item has the path, find gives null, indexOf finds no match and the list is left
        // unchanged.
        val existedItem = items.find { it.path == path }
        val index = items.indexOf(existedItem)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Get count of selectable items
     */
    fun getSelectableItemCount(): Int {
        return items.count {
            !it.isSectionTitle && !it.isEmptyItem
        }
    }

    fun shareSelectedItems() {
        val selectedItems = getSelectedItems()
        val paths = ArrayList<String>(selectedItems.size)
        for (item in selectedItems) {
            collectFilePaths(item.path, paths)
        }
        activity.sharePaths(paths)
    }

    /**
     * Menu shown when the more button of an item is clicked
     */
    private fun showItemMenu(file: ListItem) {
       

            val bottomSheet = ItemMenuSheet(activity, file.name)
            val listItems = ArrayList<FileDirItem>()
            listItems.add(file)
            Log.d("CHECKKKK","path: ${file.path}")
            // The sheet is built for this one row, not for the current selection: a single archive
            // offers extraction, anything else offers compression.
            if (isSingleArchive(listItems)) {
                // With extra actions shown, archives get only the extract-to entry.
                if (!showExtraActions) {
                    bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_extract_here, bottomSheet.context.getString(R.string.extract_here), com.base.commons.R.color.md_grey_black) {
                        listener?.onExtractHere(file.path)
                        Analytics.logEvent("EXTRACT_HERE")
                        Analytics.logEvent("ITEM_MENU_EXTRACT_HERE")
                        Analytics.logEvent("CLICK_ACTION_EXTRACT")
                     
                        bottomSheet.dismiss()
                    })
                }
                bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_extract_enable, bottomSheet.context.getString(R.string.extract_to), com.base.commons.R.color.md_grey_black) {
                    listener?.onExtractTo(file.path)
                    Analytics.logEvent("ITEM_MENU_EXTRACT_TO")
                    Analytics.logEvent("CLICK_ACTION_EXTRACT")
                    
                    bottomSheet.dismiss()
                })
            }
            if (isCompressable(listItems)) {
                val supportFragmentManager = activity.supportFragmentManager
                val currentFragment = supportFragmentManager.findFragmentByTag(ExplorerFragment::class.java.simpleName)
                // Zip compression is offered only while the explorer fragment is visible; the
                // general compress entry is added regardless.
                if (currentFragment != null && currentFragment is ExplorerFragment && currentFragment.isVisible()){
                    bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_compress_zip, bottomSheet.context.getString(R.string.compress_zip), com.base.commons.R.color.md_grey_black) {
                        listener?.onCompressZip(file.path)
                      
                        Analytics.logEvent("ITEM_MENU_COMPRESS_TO_ZIP")
                        Analytics.logEvent("CLICK_ACTION_COMPRESS")
                        Analytics.setProperty("compress_format", "zip")
                        bottomSheet.dismiss()
                    })
                }
                bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_compress_enable, activity.getString(R.string.compressing), com.base.commons.R.color.md_grey_black) {
                    listener?.onCompressTo(file.path)
                    Analytics.logEvent("ITEM_MENU_COMPRESS_TO")
                    Analytics.logEvent("CLICK_ACTION_COMPRESS")
                    Analytics.logEvent("COMPRESS_TO")
                    bottomSheet.dismiss()
                })
            }
            bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_edit, activity.getString(R.string.rename), com.base.commons.R.color.md_grey_black) {
                // A successful rename is announced twice on RxBus, as a RefreshEvent and as a
                // plain Unit, so subscribers to either type reload; the listener call and the end
                // of the action mode are posted to the UI thread.
                RenameDialog(activity, file.path, file.isDirectory) { success ->
                    if (success) {
                        Analytics.logEvent("ITEM_MENU_RENAME")

                        RxBus.publish(RefreshEvent())
                        RxBus.publish(Unit)
                        activity.runOnUiThread {
                            itemsChangeListener?.onActionStarted()
                            finishActMode()
                        }
                    }
                }.show()
                bottomSheet.dismiss()
            })
            // Open-with and share are offered for files only; folders get rename and delete.
            if (!file.isDirectory)  {
                bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_open_with, activity.getString(R.string.open_with_file), com.base.commons.R.color.md_grey_black) {
                    Analytics.setProperty("opened_with", true)
                    Analytics.logEvent("ITEM_MENU_OPEN_WITH")

                    openWithChooser(file.path)
                    bottomSheet.dismiss()
                })
                bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_share_file, activity.getString(com.base.commons.R.string.share), com.base.commons.R.color.md_grey_black) {
                    Analytics.setProperty("shared", true)
                    Analytics.logEvent("ITEM_MENU_SHARE")

                    sharePath(file.path)
                    bottomSheet.dismiss()

                })
            }
            bottomSheet.addItem(BottomItemView.MenuItem(R.drawable.ic_trash, activity.getString(com.base.commons.R.string.delete), com.base.commons.R.color.md_red) {
                Analytics.setProperty("deleted", true)
                Analytics.logEvent("ITEM_MENU_DELETE")
                ConfirmDialog(activity as SimpleActivity) { success ->
                    if (success) {
                        // The listener is handed a FileItem rebuilt from the path rather than the
                        // row object itself.
                        val arrayItems = arrayListOf<FileDirItem>(FileItem(file.path))
                        itemsChangeListener?.onItemDeleted(arrayItems)
                        // A list refreshed meanwhile no longer holds this row, so there is none to remove.
                        val position = items.indexOf(file)
                        if (position != -1) {
                            notifyItemRemoved(position)
                            items.removeAt(position)
                        }
                        val deleteSuccess = activity.getString(R.string.delete_success)
                        ToastHelper.showMessage(
                            activity, deleteSuccess, com.base.commons.R.drawable.ic_check_vector
                        )
                    }
                }.show()
                bottomSheet.dismiss()
            })
            bottomSheet.show()

    }


    /**
     * True when exactly one archive is selected
     */
    fun isSingleArchive(selectList: ArrayList<FileDirItem> = getSelectedItems()): Boolean {
        
        // size == 1 already implies a non-empty list. One zip gives true; a zip together with a
        // folder gives false, as does an empty list.
        return selectList.isNotEmpty() && selectList.size == 1
                && ArchiveExtensions.isCommonArchive(selectList[0].path)
    }
    

    fun isCompressable(selectList: ArrayList<FileDirItem> = getSelectedItems()): Boolean {
        // The counterpart of isSingleArchive for a non-empty list: exactly one archive gives
        // false, and any other selection, such as one plain file or two archives, gives true; an
        // empty list is false for both checks.
        return selectList.isNotEmpty() && !(selectList.size == 1
                && ArchiveExtensions.isCommonArchive(selectList[0].path)
                )
    }


    /**
     * Convert an OTG path to a document URI for accessing files on OTG storage
     */
    private fun toDocumentUri(path: String): String {
        // Example: with OTGPath /mnt/usb, the path /mnt/usb/a/b.jpg leaves /a/b.jpg, encoded to
        // %2Fa%2Fb.jpg, giving the tree URI followed by /document/, the partition, %3A and
        // %2Fa%2Fb.jpg. The path must start with OTGPath, because the prefix is cut by its length
        // alone.
        val otgPathToUse = baseConfig.OTGTreeUri
        val otgPartition = baseConfig.OTGPartition
        var relativePath = path.substring(baseConfig.OTGPath.length)
        relativePath = relativePath.replace("/", "%2F")
        return "$otgPathToUse/document/$otgPartition%3A$relativePath"
    }

    fun isSectionTitleAt(position: Int): Boolean = items.getOrNull(position)?.isSectionTitle ?: false

    fun isEmptyItemAt(position: Int): Boolean = items.getOrNull(position)?.isEmptyItem ?: false


    fun openSelectedWithChooser() {
        val path = getFirstSelectedPath()
        openWithChooser(path)
    }
    
    fun promptDeleteSelected() {
        // Only the first selected path is checked for root access and SAF permission; the whole
        // selection is removed under that single grant.
        if (selectedKeys.isEmpty()) {
            return
        }
        val path = getFirstSelectedPath()
        if (activity.isPathOnRoot(path) && !RootUtils.isRootAvailable()) {
            activity.toast(R.string.rooted_device_only)
            return
        }

activity.handleSAFDialog(path) { granted ->
            if (granted) {
                val fileDirItemToDeleteItem = ArrayList<FileDirItem>(selectedKeys.size)
                val itemsToDelete = ArrayList<Int>()
                for (selectedKey in selectedKeys) {
                    // Each selected path is removed from the app config even when it is no longer
                    // listed; a row that is missing adds nothing to the two deletion lists.
                    activity.config.removePath(findItemByKey(selectedKey)?.path ?: "")
                    val position = items.indexOfFirst { it.path.hashCode() == selectedKey }
                    if (position != -1) {
                        itemsToDelete.add(position)
                        fileDirItemToDeleteItem.add(items[position])
                    }
                }
                // Removing from the highest position down keeps the lower positions valid: for
                // rows 2 and 5, removing 5 and then 2 hits both, while removing 2 first would make
                // the second removal hit what was row 6.
                itemsToDelete.sortDescending() // Sắp xếp từ cao xuống thấp
                removeSelectedItems(itemsToDelete)

                // The listener receives the items while they are still in the list;
                // removeSelectedItems has already been handed their positions.
                itemsChangeListener?.onItemDeleted(fileDirItemToDeleteItem)
                itemsToDelete.forEach { position ->
                    items.removeAt(position)
                }
                
                val deleteInfo = activity.getString(R.string.delete_success)
                ToastHelper.showMessage(
                    activity, deleteInfo, com.base.commons.R.drawable.ic_check_vector
                )
            }
        }
    }

    /**
     * Open the file with a forced app chooser
     */
    private fun openWithChooser(path: String) {
        activity.openPath(path, true)
    }

    /**
     * Compress selected items to the specified path with given format and level
     */
    fun compressSelected(pathDir: String, formatCompressed: String, compressLevel: CompressLevel, password: String?) {
        // The progress dialog is built before the checks but shown only after both permission
        // prompts succeed.
        val progressDialog = ExtractProgressDialog(activity, activity.getString(R.string.mess_compressing), activity.getString(R.string.mes_please_wait), "", ExtractProgressDialog.LOAD_STATE_LABEL, callbackDismiss = {} )
        
        val path = getFirstSelectedPath()
        // Compression from OTG storage is refused with a generic error toast.
        if (activity.isPathOnOTG(path)) {
            activity.toast(R.string.unknown_error_occurred)
            return
        }
        // Two permission gates in sequence: restricted Android SAF folders first, then ordinary
        // SAF access; a refusal at either one ends the flow without a message.
        activity.handleAndroidSAFDialog(path) { granted ->
            if (!granted) {
                return@handleAndroidSAFDialog
            }
            activity.handleSAFDialog(path) { ok ->
                if (!ok) {
                    return@handleSAFDialog
                }
                progressDialog.show()
                // Paths are read from the selection as it stands once permission is granted.
                val list = ArrayList<String>()
                for (it in getSelectedItems()) {
                    list.add(it.path)
                }
                Analytics.logEvent("COMPRESS_START_" + formatCompressed.uppercase())
                val compressListener = object : CompressListener {
                    override fun onSuccess() {
                        Analytics.logDuration("COMPRESS", lastActionTime)
                        // The output path is stored in the compression history before the UI is
                        // updated.
                        CompressDatabase.getInstance(activity).compressDao().insert(CompressRecord(pathDir, "compress_file"))
                        activity.runOnUiThread {
                            progressDialog.dismiss()
                            ToastHelper.showResult(activity, activity.getString(R.string.compression_successful), pathDir)
                            itemsChangeListener?.hideLoading()
                            finishActMode()
                            // Sent once the selection has ended: the list ignores a refresh while items are selected.
                            RxBus.publish(RefreshEvent())
                            RxBus.publish(Unit)
                        }
                    }
                        
                    // onStart stamps lastActionTime, which onSuccess reads to log how long the run
                    // took.
                    override fun onStart() {
                        lastActionTime = System.currentTimeMillis()
                    }

                    
                    // The failure code is not inspected: every failure ends selection and shows
                    // the same message.
                    override fun onFailure(code: Int) {
                        activity.runOnUiThread {
                            progressDialog.dismiss()
                            finishActMode()
                            setSelectionMode(false)
                            val errorMessage = activity.getString(R.string.compressing_failed)
                            ToastHelper.showMessage(activity, errorMessage, R.drawable.ic_danger)
                        }
                    }
                    
                }
                // runBackground keeps the 7-Zip run off the UI thread; its listener callbacks post
                // their UI work back with runOnUiThread.
                activity.runBackground(task = {
                    SevenZipRunner.compress(CompressionInfo(list,pathDir,password,formatCompressed,compressLevel), compressListener)
                }, onFailure = { e->
                    Log.e(TAG, "compressSelection: ${e.stackTrace}")
                    // A task that throws ends as a fatal 7-Zip run does.
                    compressListener.onFailure(2)
                }, )
            }
        }
    }

    /**
     * Only real changes reach the listener, so repeated calls with the same value stay silent.
     */
    fun setSelectionMode(selection: Boolean) {
        if (selection != selectionMode) {
            selectionMode = selection
            listener?.onSelectionModeChanged(selection, this)
        }
    }

    fun setActionListener(listener: ItemActionListener?) { this.listener = listener

    }

    /**
     * These flag setters trigger no rebind; bindItemView and showItemMenu pick up the new values
     * the next time they run.
     */
    fun setShowExtraActions(show: Boolean) { this.showExtraActions = show }
    
    fun setCompactMode(compact: Boolean) {
        compactMode = compact
    }
    
    fun setShowMoreMenu(show: Boolean) {
        this.showMoreMenu = show
    }


    /**
     * Shared by the compress listener: onStart writes the start time of the current compression,
     * onSuccess reads it.
     */
    var lastActionTime = 0L
}
