/*
 * Hosts four AllFilesFragment pages (all, photo, video, audio) in a tabbed pager and feeds each
 * page its share of one file list. Items from the view model's listData are sorted with the stored
 * sorting config, split by file type in applyFilter and pushed to the pages on the UI thread.
 * RefreshEvents from RxBus reload the view model, and paths from RxBus.deletePath are removed from
 * every added page. initViews has to build the page list before setupTabs and notifyFragments
 * index into it.
 */
package app.files.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.fileaction.FileActions
import app.filemanager.list.FragmentsPagerAdapter
import app.filesearch.FileTypeMatcher
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.tabs.TabLayout
import models.ListItem
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import helpers.PreferenceConfig
import databinding.ActivityTabsBinding
import events.BusEvent
import events.RefreshEvent
import extensions.config
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.views.ViewIds

/**
 * The fragment passes itself to each page as the category listener; openFile and onPreviewShown do
 * nothing here.
 */
class DocumentFragment : BaseFragment<ActivityTabsBinding, DocumentViewModel>(),
    ExplorerItemsView.OnCategoryListener {
    private val fragments: ArrayList<AllFilesFragment> = arrayListOf()
    private lateinit var config: PreferenceConfig
    /**
     * Holds the last sorted full list. The four lists below are rebuilt from it on every filter,
     * and those same list objects are what updateList receives.
     */
    private var sortedItems: ArrayList<ListItem> = arrayListOf()
    private var allItems: ArrayList<ListItem> = arrayListOf()
    private var imageItems: ArrayList<ListItem> = arrayListOf()
    private var videoItems: ArrayList<ListItem> = arrayListOf()
    private var audioItems: ArrayList<ListItem> = arrayListOf()
    private var selectedType: String = "ALL"

    override fun getBindingVariable(): Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_document

    override fun createViewModel(): DocumentViewModel {
        mViewModel = ViewModelProvider(this).get(DocumentViewModel::class.java)
        return mViewModel
    }

    override fun openFile(path: String) {
    }

    override fun onPreviewShown() {
    }

    companion object {
        private var listLiveData = MutableLiveData<ArrayList<ListItem>>()
    }

    /**
     * Pages not yet added are skipped, and an exception thrown for one page is swallowed so the
     * loop still reaches the rest.
     */
    private fun onPathDeleted(mPath: String?) {
        for (fragment in fragments) {
            try {
                if (!fragment.isAdded) continue

                fragment.explorerItemsView.removeItemByPath(mPath!!)
            } catch (_: Exception) {
            }
        }
    }

    private fun onItemsLoaded(items: List<ListItem>) {
        // Stores the sortFiles result as the new sortedItems, so later sortItems calls start from
        // this order.
        sortedItems = FileActions.sortFiles(config.sortingConfig, items) as ArrayList<ListItem>
        applyFilter(sortedItems, selectedType)
    }

    /**
     * The pager adapter is created only while a context is present. Each tab is given the
     * item_tablayout view, and tab positions 0 to 3 are mapped to the type names in the same order
     * as the pages.
     */
    private fun setupTabs() {
        val adapter = context?.let { FragmentsPagerAdapter(childFragmentManager, fragments, it) }
        mViewDataBinding.viewPager.setAdapter(adapter)
        mViewDataBinding.tabLayout.setupWithViewPager(mViewDataBinding.viewPager)
        mViewDataBinding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(mViewDataBinding.tabLayout)
        )
        val count: Int = mViewDataBinding.tabLayout.tabCount
        // Each tab gets the custom tab layout
        for (i in 0 until count) {
            // With a null root, the layout params of item_tablayout's root element are not applied
            // to the inflated view.
            val v: View =
                LayoutInflater.from(myContext).inflate(R.layout.item_tablayout, null)
            (view?.findViewById<View>(ViewIds.tabLayout) as TabLayout)
                .getTabAt(i)?.setCustomView(v)
        }

        mViewDataBinding.tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                myContext,
                R.color.color_primary
            )
        )
        mViewDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabPosition: Int = tab.position
                // For example, selecting the third tab (position 2) sets "VIDEO". A position above
                // 3 leaves the previous value in place.
                if (tabPosition == 0) {
                    selectedType = "ALL"
                }
                if (tabPosition == 1) {
                    selectedType = "PHOTO"
                }
                if (tabPosition == 2) {
                    selectedType = "VIDEO"
                }
                if (tabPosition == 3) {
                    selectedType = "AUDIO"
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // A limit of 5 is more than the four pages, so every page stays created while the user
        // swipes between them.
        mViewDataBinding.viewPager.offscreenPageLimit = 5
        mViewDataBinding.tabLayout.visibility = View.VISIBLE
        mViewDataBinding.viewPager.setPagingEnabled(true)
    }

    /**
     * Clearing first means a repeated call replaces the lists instead of appending to them. Each
     * item can land in at most one category: image or GIF is checked before video, and video
     * before audio. So a .gif path ends up in allItems and imageItems, and a path matching none of
     * the checks appears only in allItems.
     */
    private fun applyFilter(sortedItems: List<ListItem>, selectedType: String?) {

        allItems.clear()
        imageItems.clear()
        videoItems.clear()
        audioItems.clear()

        allItems.addAll(sortedItems)
        for (item in sortedItems) {

            if (FileTypeMatcher.isImage(item.path)
                || FileTypeMatcher.isGif(item.path)
            ) {
                imageItems.add(
                    item
                )
            } else if (FileTypeMatcher.isVideo(item.path)) {
                videoItems.add(item)
            } else if (FileTypeMatcher.isAudio(item.path)
            ) {
                audioItems.add(item)
            }


        }

        // Updating the pages touches views, so the work goes to the UI thread. runOnUiThread runs
        // it at once when the caller is already on that thread.
        myActivity.runOnUiThread(Runnable { notifyFragments() })
    }

    /**
     * The indexes follow the order set in initViews, and they need all four pages to be in the
     * list.
     */
    private fun notifyFragments() {
        fragments[0].updateList(allItems)
        fragments[1].updateList(imageItems)
        fragments[2].updateList(videoItems)
        fragments[3].updateList(audioItems)
    }

    /**
     * Bus events are received on io and handled on the main thread, and errors are dropped.
     * deletePath is tied to viewLifecycleOwner, so that observer stops when the view is destroyed.
     */
    private fun subscribeEvents() {
        compositeDisposable.add(
            RxBus.listen(BusEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { it: BusEvent -> this.onEventReceived(it) },
                    { e: Throwable? -> this.ignoreError(e) })
        )
        RxBus.deletePath.observe(viewLifecycleOwner) { this.onPathDeleted(it) }
    }

    private fun onEventReceived(event: BusEvent) {
        if (event is RefreshEvent) {
            refreshFromEvent()
        }
    }

    private fun ignoreError(e: Throwable?) {
    }

    /**
     * Sorts the current list again with the config as it stands now, for example after the sort
     * setting has changed.
     */
    fun sortItems() {
        sortedItems =
            FileActions.sortFiles(config.sortingConfig, sortedItems) as ArrayList<ListItem>
        applyFilter(sortedItems, selectedType)
    }

    override fun onRefresh() {
        // Returns without loading when detached. ViewModelProvider returns the same view model for
        // this fragment, so the loaded list reaches the listData observer set up in initViews.
        if (context == null) return

        createViewModel().loadFiles(requireContext())
    }

    override fun initViews() {
        config = myActivity.config

        // This order fixes the indexes used by notifyFragments and by onTabSelected. A recreated
        // view starts from an empty list, so it gets four new pages rather than eight.
        fragments.clear()
        fragments.add(AllFilesFragment.newInstance("ALL", this))
        fragments.add(AllFilesFragment.newInstance("PHOTO", this))
        fragments.add(AllFilesFragment.newInstance("VIDEO", this))
        fragments.add(AllFilesFragment.newInstance("AUDIO", this))

        mViewModel.listData.observe(viewLifecycleOwner) { onItemsLoaded(it) }
        mViewDataBinding.include.tvTitle.text = getString(R.string.main_media)
        mViewDataBinding.include.imgBack.setOnClickListener { onBackClicked(it) }

        setupTabs()

        mViewDataBinding.include.imgSort.setOnClickListener { onSortClicked(it) }

        subscribeEvents()
    }

    private fun onBackClicked(view: View?) {
        myActivity.onBackPressed()
    }

    /**
     * The popup sorts sortedItems, and its callback filters the list it is given. sortedItems
     * itself is not replaced, so a later sortItems call starts again from the stored list.
     */
    private fun onSortClicked(view: View?) {
        FileActions.showSortPopupForList(
            myActivity, mViewDataBinding.include.imgSort, sortedItems
        ) {
            applyFilter(it, selectedType)
        }
    }

    fun refreshFromEvent() {
        onRefresh()
    }
}
