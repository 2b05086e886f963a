/*
 * Hosts the file browser. onCreate attaches one ExplorerFragment under a fixed tag, and every
 * later action finds it again by that tag. The toolbar opens search, sorting and the drawer, and
 * bottom navigation opens a category screen. While items are selected in the explorer's list, its
 * listener replaces the bottom navigation with a selection menu, whose actions work on the
 * selection through dialogs and a menu sheet. An EXTRA_PATH in the first or a later intent makes
 * the explorer open that path. Back closes the drawer first, then goes up a folder, and only then
 * leaves.
 */
package com.talvinia.tools.unzip.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import app.dialog.CompressDialog
import app.dialog.RenameDialog
import app.dialog.SortingDialog
import app.explorer.ExplorerFragment
import app.filemanager.list.FileListAdapter
import com.base.commons.extensions.beGone
import com.base.commons.extensions.beVisibleIf
import com.base.commons.helpers.SORT_BY_DATE_MODIFIED
import com.base.commons.helpers.SORT_DESCENDING
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.talvinia.tools.ui.language.LanguageActivity
import com.talvinia.tools.ui.views.BottomItemView
import com.talvinia.tools.ui.views.BottomMainMenuView
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import databinding.ActivityMainBinding
import dialogs.ItemMenuSheet
import extensions.config
import java.io.File

class MainActivity : SimpleActivity() {
    private lateinit var binding: ActivityMainBinding

    /**
     * Looked up by tag on every read and cast with as, so a read before onCreate adds the fragment
     * throws.
     */
    private val explorerFragment
        get() = supportFragmentManager.findFragmentByTag(EXPLORER_TAG) as ExplorerFragment

    private val explorerView: ExplorerItemsView
        get() = explorerFragment.explorerItemsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a recreation, the fragment manager restores the fragment under the same tag, so
        // adding it again would stack a second explorer.
        if (supportFragmentManager.findFragmentByTag(EXPLORER_TAG) == null) {
            // commitNow attaches the fragment at once, so setupSelectionMenu, later in this
            // method, can already find it by tag.
            supportFragmentManager.beginTransaction().add(R.id.layoutContent, ExplorerFragment(), EXPLORER_TAG).commitNow()
        }
        binding.searchIcon.setOnClickListener { SearchActivity.launch(this, explorerView.currentPath) }
        binding.sortIcon.setOnClickListener {
            val path = explorerView.currentPath
            SortingDialog(this, path) {
                // The list's sort popup shows its choice from sortingConfig: keep it in step.
                val sorting = config.getFolderSorting(path)
                // The folder's sorting packs the sort key and the SORT_DESCENDING bit into one
                // int. Clearing the bit leaves the key, and testing the bit gives the direction.
                val by = sorting and SORT_DESCENDING.inv()
                val descending = sorting and SORT_DESCENDING != 0
                // Date modified maps to one of two fixed values by direction. Any other key k
                // becomes k times 10000 plus SORT_DESCENDING when descending, or k alone when
                // ascending.
                config.sortingConfig = when {
                    by == SORT_BY_DATE_MODIFIED -> if (descending) 2 else 21024
                    descending -> by * 10000 + SORT_DESCENDING
                    else -> by
                }
                refreshFragments()
            }
        }
        binding.menuIcon.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        // The tapped item's resource entry name, not its numeric id, is passed to the category
        // screen. Returning false keeps the tab from showing as selected.
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            startActivity(Intent(this, CategoryMainActivity::class.java).putExtra("intent_category_type", resources.getResourceEntryName(item.itemId)))
            false
        }
        setupSettings()
        setupSelectionMenu()
    }

    /** The explorer's view exists once the activity has started: then it opens the path asked for, and asks for access. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_PATH)?.let { explorerFragment.openPath(it) }
        // Without all-files access the list stays empty: ask for it, and list the storage once it is granted.
        if (!hasStoragePermission()) requestStoragePermission { granted -> if (granted) refreshFragments() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the intent passed in, because getIntent still returns the one that created the
        // activity.
        intent.getStringExtra(EXTRA_PATH)?.let { explorerFragment.openPath(it) }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (!explorerFragment.navigateUp()) {
            super.onBackPressed()
        }
    }

    /** The drawer: the language screen, and the switch that shows hidden items for now. */
    private fun setupSettings() = with(binding.settingLayout) {
        itemOne.imgIcon.setImageResource(R.drawable.flag_en)
        itemOne.tvTitle.setText(R.string.language)
        itemOne.root.setOnClickListener { LanguageActivity.start(this@MainActivity, openFromMain = true) }
        itemTwo.imgIcon.setImageResource(R.drawable.ic_eye)
        itemTwo.tvTitle.setText(R.string.show_hidden)
        itemTwo.switchToggle.beVisibleIf(true)
        itemTwo.switchToggle.isChecked = config.isTemporaryModeOn
        val toggle = ConfigToggleCallback(this@MainActivity)
        // On every change, on or off, the toggle is called and then the list reloads.
        itemTwo.switchToggle.setOnCheckedChangeListener { _, checked ->
            toggle(checked)
            refreshFragments()
        }
        listOf(itemThree, itemFour, itemFive).forEach { it.root.beGone() }
    }

    /** The bottom menu shown while items are selected: compress, rename, and the other actions. */
    private fun setupSelectionMenu() {
        // States are matched in order. An enabled item is black; one without state_enabled matches
        // the negated entry and takes text_disable.
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(this, android.R.color.black), ContextCompat.getColor(this, R.color.text_disable))
        )
        binding.bottomBarMenu.bottomMenu.apply {
            // Each item carries its MENU_ id, so the selection listener can find rename again with
            // findItemById.
            addItem(BottomMainMenuView.BottomMainMenuItem(R.drawable.ic_compress_enable, getString(R.string.compress), MENU_COMPRESS, colors) { compressSelected() })
            addItem(BottomMainMenuView.BottomMainMenuItem(R.drawable.ic_edit, getString(R.string.rename), MENU_RENAME, colors) { renameSelected() })
            addItem(BottomMainMenuView.BottomMainMenuItem(R.drawable.ic_placeholder_more, getString(R.string.more), MENU_MORE, colors) { showMoreMenu() })
        }
        explorerFragment.selectionListener = object : FileListAdapter.ItemActionListener {
            override fun onSelectionModeChanged(selected: Boolean, adapter: FileListAdapter) {
                binding.bottomBarMenu.root.beVisibleIf(selected)
                binding.bottomNav.beVisibleIf(!selected)
            }

            override fun onSelectionChanged(selected: Boolean, adapter: FileListAdapter) {
                // Rename needs exactly one item. With two selected the size is 2 and the item is
                // disabled.
                binding.bottomBarMenu.bottomMenu.findItemById(MENU_RENAME)?.isEnabled = adapter.getSelectedItems().size == 1
            }
        }
    }

    private fun compressSelected() {
        val view = explorerView
        // Returns at once when nothing is selected; only the first selected path seeds the dialog.
        val first = view.getAdapter().getSelectedItems().firstOrNull() ?: return
        view.actionCompress = true
        view.compressDialog = CompressDialog(this, first.path, CompressDialogCallback(view)) {
            ExtractLocationActivity.start(this, view.startForResult, it)
        }
        // The output folder defaults to the first item's parent plus a slash, so
        // /storage/docs/a.txt gives /storage/docs/.
        view.compressDialog.setOutputPath(File(first.path).parent!! + "/")
        view.compressDialog.show()
    }

    private fun renameSelected() {
        val view = explorerView
        // singleOrNull gives null for no items and for several, so the dialog opens only for
        // exactly one item.
        val item = view.getAdapter().getSelectedItems().singleOrNull() ?: return
        RenameDialog(this, item.path, item.isDirectory, RenameResultHandler(this, view)).show()
    }

    private fun showMoreMenu() {
        val view = explorerView
        val selected = view.getAdapter().getSelectedItems()
        if (selected.isEmpty()) return
        // The count picks the plural form and also fills it in as the format argument.
        val sheet = ItemMenuSheet(this, resources.getQuantityString(R.plurals.items, selected.size, selected.size))
        // The two extract entries appear only when the selection is a single archive; extract here
        // targets the archive's own folder.
        if (view.getAdapter().isSingleArchive(selected)) {
            val archive = selected[0].path
            sheet.addItem(BottomItemView.MenuItem(R.drawable.ic_extract_here, getString(R.string.extract_here), onClick = ExtractHereClick(view, archive, File(archive).parentFile, sheet)))
            sheet.addItem(BottomItemView.MenuItem(R.drawable.ic_extract_enable, getString(R.string.extract_to), onClick = ExtractToClick(sheet, view, archive)))
        }
        sheet.addItem(BottomItemView.MenuItem(R.drawable.ic_share_file, getString(R.string.share_file), onClick = ShareClick(view, sheet)))
        sheet.addItem(BottomItemView.MenuItem(R.drawable.ic_open_with, getString(R.string.open_with_file), onClick = OpenWithClick(view, sheet)))
        sheet.addItem(BottomItemView.MenuItem(R.drawable.ic_trash, getString(R.string.delete), onClick = DeleteClick(view, sheet)))
        sheet.show()
    }

    /** Hides every page but the file browser, which is shown. */
    fun hideInactiveFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach {
            // One transaction shows the explorer and hides every other fragment the manager holds.
            if (it.tag == EXPLORER_TAG) transaction.show(it) else transaction.hide(it)
        }
        // Does not throw when called after the state is saved, but the change can then be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    fun showProgressBar() {
        explorerView.findViewById<LinearProgressIndicator>(R.id.progress_indicator).show()
    }

    fun refreshFragments() {
        explorerFragment.refreshItems()
    }

    companion object {
        const val EXTRA_PATH = "path"
        private const val EXPLORER_TAG = "ExplorerFragment"
        private const val MENU_COMPRESS = 1
        private const val MENU_RENAME = 2
        private const val MENU_MORE = 3

        /** Opens the main screen on path (the home folder when null), in a new task when clearTask. */
        fun start(context: Context, clearTask: Boolean = false, path: String? = null) {
            // A null path is stored as a null extra, so getStringExtra returns null and no folder
            // is opened from it.
            val intent = Intent(context, MainActivity::class.java).putExtra(EXTRA_PATH, path)
            // With clearTask, a fresh task replaces the current one. Otherwise an existing
            // MainActivity is reused, the activities above it close, and it receives the intent in
            // onNewIntent.
            intent.addFlags(
                if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            context.startActivity(intent)
        }

        fun open(context: Context, clearTask: Boolean, path: String) = start(context, clearTask, path)
    }

    object Launcher {
        /**
         * Opens the main screen in the current task with no path.
         */
        fun start(context: Context) = MainActivity.start(context)
    }
}
