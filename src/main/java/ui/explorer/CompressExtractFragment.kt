/*
 * Shows a two-page history screen whose pages are AllFilesFragment instances for "compress_file"
 * and "extract_file". Each item list observed from DocumentViewModel is sorted with the stored
 * sorting config, then split so that non-directories go to page 0 and directories to page 1; the
 * sort button re-sorts the current list and splits again. The fragment is the category listener of
 * both pages: a refresh reloads the view model, a shown preview sets selectionMode so the next tab
 * selection reloads, and a selected path opens MainActivity and finishes this activity.
 */
package ui.explorer

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.fileaction.FileActions
import app.filemanager.list.FragmentsPagerAdapter
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.tabs.TabLayout
import com.talvinia.tools.unzip.activities.MainActivity
import com.talvinia.tools.unzip.activities.ReaderDocumentActivity
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import extensions.config
import databinding.ActivityTabsBinding
import helpers.PreferenceConfig
import models.ListItem
import app.views.ViewIds

class CompressExtractFragment : BaseFragment<ActivityTabsBinding, DocumentViewModel>(),
    ExplorerItemsView.OnCategoryListener {


    companion object

    private lateinit var config: PreferenceConfig
    private var selectionMode: Boolean = false
    private val fragments = arrayListOf<AllFilesFragment>()

    private var allItems: ArrayList<ListItem> = ArrayList()
    private val fileItems: ArrayList<ListItem> = ArrayList()
    private val folderItems: ArrayList<ListItem> = ArrayList()
    private var currentType: String = "compress_file"

    override fun getMenuResId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_document
    }

    override fun initViews() {
        // Must be set before the observer below runs, since each update reads
        // config.sortingConfig.
        config = myActivity.config
        // A recreated view starts from an empty list, so it gets two new pages rather than four.
        fragments.clear()
        fragments.add(
            AllFilesFragment.newInstance(
                "compress_file",
                this
            )
        )
        fragments.add(AllFilesFragment.newInstance("extract_file", this))
        mViewModel.getItems().observe(viewLifecycleOwner) { newItems ->
            allItems.clear()
            // The unchecked cast throws if sortFiles returns a list that is not an ArrayList.
            allItems = FileActions.sortFiles(config.sortingConfig, newItems)
                as ArrayList<ListItem>
            // Each new load resets currentType to the first page's type, whichever tab is showing.
            currentType = "compress_file"
            splitItems()
        }

        mViewDataBinding.include.tvTitle.text = getString(R.string.history)
        mViewDataBinding.include.imgBack.setOnClickListener(this::onBackClicked)
        setupTabs()

        mViewDataBinding.include.imgSort.setOnClickListener(this::onSortClicked)
    }

    private fun setupTabs() {
        // With no attached context the adapter is null and the pager shows no pages.
        val adapter = context?.let {
            FragmentsPagerAdapter(
                childFragmentManager,
                fragments,
                it
            )
        }
        mViewDataBinding.viewPager.adapter = adapter
        mViewDataBinding.tabLayout.setupWithViewPager(mViewDataBinding.viewPager)
        mViewDataBinding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mViewDataBinding.tabLayout))

        for (i in 0 until mViewDataBinding.tabLayout.tabCount) {
            val view = LayoutInflater.from(myContext).inflate(R.layout.item_tablayout, null)
            val tabLayout: TabLayout = requireView().findViewById(ViewIds.tabLayout)
            tabLayout.getTabAt(i)?.customView = view
        }
        mViewDataBinding.tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                myContext, R.color.color_primary
            )
        )
        mViewDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Either tab, when selected while selectionMode is set, reloads the items and clears
            // the flag; other positions leave currentType unchanged.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    if (selectionMode) {
                        onRefresh()
                        selectionMode = false
                    }
                    currentType = "compress_file"
                }
                if (tab.position == 1) {
                    if (selectionMode) {
                        onRefresh()
                        selectionMode = false
                    }
                    currentType = "extract_file"
                }
            }
        })

        // The limit exceeds the two pages, so both pages keep their views while swiping and can
        // both take updateItems.
        mViewDataBinding.viewPager.setOffscreenPageLimit(5)
        mViewDataBinding.tabLayout.visibility = View.VISIBLE
        mViewDataBinding.viewPager.setPagingEnabled(true)
    }

    /**
     * For a sorted list [a.zip, docs/, b.rar], fileItems becomes [a.zip, b.rar] and folderItems
     * [docs/], keeping the sorted order.
     */
    private fun splitItems() {
        fileItems.clear()
        folderItems.clear()

        for (item in allItems) {
            if (item.isDirectory) folderItems.add(item) else fileItems.add(item)
        }

        // Page updates go through runOnUiThread, which runs them at once when already on the main
        // thread and posts them otherwise.
        myActivity.runOnUiThread {
            refreshTabFragments()
        }
    }

    private fun refreshTabFragments() {
        // Both pages receive the same list objects that the next splitItems clears and refills.
        fragments[0].updateItems(fileItems)
        fragments[1].updateItems(folderItems)
    }

    private fun onBackClicked(v: View){
        myActivity.onBackPressed()
    }

    private fun onSortClicked(v: View){
        FileActions.showSortPopupForList(
            myActivity,
            mViewDataBinding.include.imgSort,
            allItems
        ) { sortedList ->
            allItems = sortedList as ArrayList<ListItem>
            // The popup's sorted list replaces allItems before the split, so later sorts start
            // from it.
            splitItems()
        }
    }

    override fun createViewModel(): DocumentViewModel {
        // ViewModelProvider keyed to this fragment returns the same instance on each call, so
        // onRefresh reloads the view model that the observer in initViews watches.
        mViewModel = ViewModelProvider(this)[DocumentViewModel::class.java]
        return mViewModel
    }

    override fun onPreviewShown() {
        // Calls the inherited onRefresh, not the override below, so no reload happens now; it
        // waits for the next tab selection.
        super.onRefresh()
        selectionMode = true
    }

    override fun onRefresh() {
        createViewModel().loadItems(myContext)
    }

    override fun onPathSelected(path: String) {
        super.onPathSelected(path)
        MainActivity.start(myActivity, true, path)
        myActivity.finish()
    }

    override fun openFile(path: String) {
        ReaderDocumentActivity.start(myContext, path, activity = requireActivity(), openFromFragment = this)
    }
}
