/*
 * Shows documents in six tabs, one AllFilesFragment page per category. Files are loaded through
 * FileViewModel, sorted with the saved sorting config and split by FileTypeMatcher. Each category
 * list then goes to its page by index. The fragment is also the OnCategoryListener for every page
 * and opens files in ReaderDocumentActivity. A bus subscription reloads on RefreshEvent and
 * removes an item by path on PathEvent. The category lists are reused and cleared on each pass, so
 * the pages always receive the same ArrayList instances.
 */
package app.explorer.fragments

import extensions.config
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.filemanager.list.FragmentsPagerAdapter
import app.filesearch.FileTypeMatcher
import app.fileaction.FileActions
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.tabs.TabLayout
import com.talvinia.tools.unzip.activities.ReaderDocumentActivity
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import databinding.ActivityTabsBinding
import helpers.PreferenceConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import events.BusEvent
import events.PathEvent
import events.RefreshEvent
import models.ListItem
import app.views.ViewIds

class DocumentsFragment : BaseFragment<ActivityTabsBinding, FileViewModel>(), ExplorerItemsView.OnCategoryListener {
    private lateinit var config: PreferenceConfig
    private val fragments = ArrayList<AllFilesFragment>()
    private var allFiles = ArrayList<ListItem>()
    private var allTypeFiles = ArrayList<ListItem>()
    private var wordFiles = ArrayList<ListItem>()
    private var spreadsheetFiles = ArrayList<ListItem>()
    private var presentationFiles = ArrayList<ListItem>()
    private var pdfFiles = ArrayList<ListItem>()
    private var textFiles = ArrayList<ListItem>()
    /**
     * Tracks the selected tab's category. It stays "ALL" until onTabSelected fires.
     */
    private var currentType = "ALL"





    override fun getMenuResId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_document
    }

    override fun createViewModel(): FileViewModel {
        mViewModel = ViewModelProvider(this)[FileViewModel::class.java]
        return mViewModel
    }

    override fun initViews() {
        myActivity.let {
            config = it.config
        }
        // The order here must match the tab positions in onTabSelected and the indexes used in
        // categorizeFiles. A recreated view starts from an empty list, so it gets six new pages
        // rather than twelve.
        fragments.clear()
        fragments.add(AllFilesFragment.newInstance("ALL", this))
        fragments.add(AllFilesFragment.newInstance("DOC", this))
        fragments.add(AllFilesFragment.newInstance("EXCEL", this))
        fragments.add(AllFilesFragment.newInstance("PPT", this))
        fragments.add(AllFilesFragment.newInstance("PDF", this))
        fragments.add(AllFilesFragment.newInstance("TXT", this))

        // Setup observer
        mViewModel.getFiles().observe(viewLifecycleOwner) { files ->
            allFiles = FileActions.sortFiles(config.sortingConfig, files) as ArrayList<ListItem>
            categorizeFiles(allFiles, currentType)
        }
        mViewDataBinding.include.tvTitle.text = getString(R.string.documents)
        mViewDataBinding.include.imgBack.setOnClickListener { myActivity.onBackPressed() }
        setupViewPager()

        // Sort action
        mViewDataBinding.include.imgSort.setOnClickListener {
            // The popup's sorted list goes straight to categorizeFiles, which refreshes all six
            // pages.
            FileActions.showSortPopupForList(
                myActivity,
                mViewDataBinding.include.imgSort,
                allFiles
            ) { files ->
                categorizeFiles(files, currentType)
            }
        }

        subscribeToBus()
    }

    private fun setupViewPager() {
        // Without a context the adapter is null, and the pager gets no pages.
        val adapter = context?.let { FragmentsPagerAdapter(childFragmentManager, fragments, it) }
        mViewDataBinding.viewPager.setAdapter(adapter)
        mViewDataBinding.tabLayout.setupWithViewPager(mViewDataBinding.viewPager)
        mViewDataBinding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mViewDataBinding.tabLayout))
        // The loop gives each tab the item_tablayout custom view.
        for (i in 0 until mViewDataBinding.tabLayout.tabCount) {
            val tab: View = LayoutInflater.from(myContext).inflate(R.layout.item_tablayout, null)
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(i)?.setCustomView(tab)
        }

        // color indicator tab
        mViewDataBinding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(myContext,
            R.color.color_primary
        ))

        mViewDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The position maps to the category at the same index in fragments. For example, tab 3
            // sets "PPT", and a position above 5 leaves currentType unchanged.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabPosition = tab.position
                if (tabPosition==0){
                    currentType = "ALL"
                }
                if (tabPosition==1){
                    currentType = "DOC"
                }
                if (tabPosition==2){
                    currentType = "EXCEL"
                }
                if (tabPosition==3){
                    currentType = "PPT"
                }
                if (tabPosition==4){
                    currentType = "PDF"
                }
                if (tabPosition==5){
                    currentType = "TXT"
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // A limit of 5 keeps all five other pages alive next to the visible one. Their views stay
        // built, so updateItems and removeItemByPath can reach pages that are off screen.
        mViewDataBinding.viewPager.setOffscreenPageLimit(5)
        mViewDataBinding.tabLayout.setVisibility(View.VISIBLE)
        mViewDataBinding.viewPager.setPagingEnabled(true)
    }

    private fun categorizeFiles(files: List<ListItem>, sortType: String) {
        allTypeFiles.clear()
        wordFiles.clear()
        spreadsheetFiles.clear()
        presentationFiles.clear()
        pdfFiles.clear()
        textFiles.clear()
        // allTypeFiles holds every file and goes to the ALL tab. Each later list holds the category
        // of the tab it is sent to.
        allTypeFiles.addAll(files)
        // when takes only the first matching check, so a file goes into at most one category list.
        // The order is word, spreadsheet, presentation, pdf, then text. For example, a file for
        // which isWord is false and isPdf is true ends up in pdfFiles and allTypeFiles only. A
        // file that matches no check appears only in the ALL tab.
        files.forEach {
            when {
                FileTypeMatcher.isWord(it.path) -> {
                    wordFiles.add(it)
                }

                FileTypeMatcher.isSpreadsheet(it.path) -> {
                    spreadsheetFiles.add(it)
                }

                FileTypeMatcher.isPresentation(it.path) -> {
                    presentationFiles.add(it)
                }

                FileTypeMatcher.isPdf(it.path) -> {
                    pdfFiles.add(it)
                }

                FileTypeMatcher.isText(it.path) -> {
                    textFiles.add(it)
                }
            }
        }
        // showItems touches views, so the updates run on the UI thread. When called from the main
        // thread, they run at once.
        myActivity.runOnUiThread {
            fragments[0].updateItems(allTypeFiles)
            fragments[1].updateItems(wordFiles)
            fragments[2].updateItems(spreadsheetFiles)
            fragments[3].updateItems(presentationFiles)
            fragments[4].updateItems(pdfFiles)
            fragments[5].updateItems(textFiles)
        }
    }

    private fun subscribeToBus() {
        // The subscription is added to compositeDisposable so the base fragment can dispose of it.
        // The empty error handler swallows any error, but an error still ends the stream.
        compositeDisposable.add(
            RxBus.listen(BusEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event is RefreshEvent) {
                        refreshFiles()
                    }
                    if (event is PathEvent) {
                        // The path is selected in every tab, not only in the visible one. A tab whose
                        // view is not built yet is skipped, so its error does not end this subscription.
                        fragments.forEach{
                            runCatching { it.explorerItemsView.removeItemByPath(event.path) }
                        }

                    }
                }, { })
        )
    }

    /**
     * This is the public entry point for a reload. It delegates to onRefresh, the same path that
     * RefreshEvent uses.
     */
    fun refreshFiles() {
        onRefresh()
    }

    /**
     * Sorts the current allFiles again with whatever sortingConfig now holds, then redistributes
     * the lists to the pages.
     */
    fun resortFiles() {
        allFiles = FileActions.sortFiles(config.sortingConfig, allFiles) as ArrayList<ListItem>
        categorizeFiles(allFiles,currentType)
    }

    /**
     * ViewModelProvider(this) returns the instance scoped to this fragment, so loadFiles feeds the
     * same LiveData that initViews observes. Nothing happens while the fragment has no context.
     */
    override fun onRefresh() {
        context?.let { context ->
            val viewModel = createViewModel()
            viewModel.loadFiles(context)
        }

    }

    override fun onPathSelected(path: String) {
        super.onPathSelected(path)
    }

    override fun onPreviewShown() {
    }

    /**
     * Passes this fragment as openFromFragment along with the host activity.
     */
    override fun openFile(path: String) {
        ReaderDocumentActivity.Launcher.start(myContext, path, activity = requireActivity(), openFromFragment = this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val filesLiveData = MutableLiveData<ArrayList<ListItem>>()
    }
}
