/*
 * Hosts an ExplorerItemsView inside a layout with a FAB and sends navigation, refreshes, deletions
 * and activity results to it. initViews inflates the view into the binding's content container and
 * wires the result launcher, the FAB, FAB hiding while scrolling and selection forwarding. It then
 * opens the configured home folder and subscribes to bus events. Refresh and compress-done events
 * and deleted paths update the list, and openPath adjusts a path before handing it to the view.
 * explorerItemsView is lateinit, so most methods need initViews to have run first.
 */
package app.explorer

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.commons.extensions.getInternalStoragePath
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.views.Breadcrumbs
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.activities.SimpleActivity
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import extensions.config
import events.BusEvent
import events.CompressDoneEvent
import events.RefreshEvent
import app.filemanager.list.FileListAdapter
import databinding.FabLayoutBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ExplorerFragment : BaseFragment<FabLayoutBinding, ExplorerViewModel>() {

    private var startPath = ""
    private val tag = ExplorerFragment::class.java.simpleName

    /**
     * Mirrors the adapter's selection state so that scrolling up does not bring the FAB back while
     * items are selected.
     */
    private var selectionMode = false
    /**
     * Outer listener that receives the selection callbacks forwarded from the items view; when
     * null, forwarding is skipped.
     */
    var selectionListener: FileListAdapter.ItemActionListener? = null

    lateinit var explorerItemsView: ExplorerItemsView
        private set

    /**
     * AndroidX requires registerForActivityResult before the fragment is created, which is why it
     * sits in a property initializer and not in initViews.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(result) }

    /**
     * explorerItemsView is lateinit and only set in initViews, so a result delivered before
     * initViews has run throws.
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Cancelled results are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val directoryOut = data?.getStringExtra("directoryOut")
            val filePath = data?.getStringExtra("file_path")

            val view = explorerItemsView
            // In compress mode only the output directory is used, and only if it came back.
            // Extraction needs both extras, and the !! operators throw if either one is missing.
            if (view.actionCompress) {
                directoryOut?.let { out ->
                    view.compressDialog.setOutputPath(out)
                }
            } else {
                view.extractTo(
                    filePath!!,
                    directoryOut!!
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_all_files
    }

    /**
     * Called at the end of initViews. The bus subscription is kept in compositeDisposable, and bus
     * events are taken on the io scheduler but handled on the main thread because the handlers
     * touch views.
     */
    private fun subscribeToEvents() {
        // RxBus subscription
        compositeDisposable.add(
            RxBus.listen(BusEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ busEvent -> onBusEvent(busEvent) }
                ) { error -> onBusError(error) }
        )

        // Deleted paths, observed for the view's lifecycle
        RxBus.deletePath.observe(viewLifecycleOwner) { path ->
            onDeletePathChanged(path)
        }
    }

    /**
     * Other BusEvent types are ignored.
     */
    private fun onBusEvent(event: BusEvent) {
        if (event is RefreshEvent || event is CompressDoneEvent) {
            refreshItems()
        }
    }

    /**
     * Returns quietly when the fragment is detached, but still needs initViews to have run.
     */
    fun refreshItems() {
        // Defensive: fragment might be detached when accessed
        if (context == null) return
        explorerItemsView.onRefresh()
    }

    override fun initViews() {
        // The view is inflated without attaching it and then added by hand, so the returned root
        // is the items view itself and can be cast.
        val contentView =
            layoutInflater.inflate(R.layout.items_fragment, mViewDataBinding.layoutContent, false)
        mViewDataBinding.layoutContent.addView(contentView)
        val view = contentView as ExplorerItemsView
        explorerItemsView = view
        view.setupFragment(requireActivity() as SimpleActivity)
        view.startForResult = activityResultLauncher
        view.setFragment(this)

        mViewDataBinding.itemsFab.setOnClickListener { onFabClicked(view, it) }

        view.getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A downward scroll (dy > 0) hides the FAB. An upward or zero scroll shows it
                // again unless selection mode is on.
                if (dy > 0) {
                    if (mViewDataBinding.itemsFab.visibility == View.VISIBLE || selectionMode) {
                        mViewDataBinding.itemsFab.visibility = View.GONE
                    }
                } else {
                    if (mViewDataBinding.itemsFab.visibility == View.GONE && !selectionMode) {
                        mViewDataBinding.itemsFab.visibility = View.VISIBLE
                    }
                }
            }
        })

        // The home folder is opened directly, without the path adjustment done in openPath.
        view.openPath(requireContext().config.homeFolder)

        // Set listener for selection changes
        view.selectionListener = object : FileListAdapter.ItemActionListener {
            override fun onSelectionModeChanged(
                selectionMode: Boolean,
                adapter: FileListAdapter
            ) {
                // Stored before forwarding so the scroll listener sees the new state. The FAB
                // stays hidden for the whole selection.
                this@ExplorerFragment.selectionMode = selectionMode
                selectionListener?.onSelectionModeChanged(selectionMode, adapter)
                if (selectionMode) {
                    mViewDataBinding.itemsFab.visibility = View.GONE
                } else {
                    mViewDataBinding.itemsFab.visibility = View.VISIBLE
                }
            }

            override fun onSelectionChanged(selectionMode: Boolean, adapter: FileListAdapter) {
                selectionListener?.onSelectionChanged(selectionMode, adapter)
            }

        }

        subscribeToEvents()
    }

    /**
     * Returns false when there is no breadcrumb view or at most one crumb, and true after removing
     * a crumb and opening the path of the crumb that is then last.
     */
    fun navigateUp(): Boolean {
        val breadcrumbs = explorerItemsView.findViewById<Breadcrumbs?>(R.id.breadcrumbs)
        if (breadcrumbs != null) {
            if (breadcrumbs.getItemCount() <= 1) return false
            breadcrumbs.removeBreadcrumb()
            val last = breadcrumbs.getLastItem().path
            openPath(last, false)
            return true
        }
        return false
    }

    override fun createViewModel(): ExplorerViewModel {
        // Use the fragment as ViewModelStoreOwner so the ViewModel is tied to this fragment's lifecycle.
        mViewModel = ViewModelProvider(this).get(ExplorerViewModel::class.java)
        return mViewModel
    }

    override fun getMenuResId(): Int {
        return 0
    }

    /**
     * The path is adjusted before opening. A configured OTG path is opened as given. A missing
     * path not on OTG falls back to internal storage, and an existing file opens its parent, so a
     * path to "a.zip" in a folder opens that folder.
     */
    fun openPath(path: String, forceRefresh: Boolean = false) {
        Log.i(tag, "openPath " + path)
        if (context == null) {
            // fragment not attached
            return
        }
        var pathToOpen = path
        val initialFile = File(pathToOpen)
        if (requireContext().config.OTGPath.length > 0) {
            // trimEnd('/') lets a path given with a trailing slash match the stored OTG path.
            if (requireContext().config.OTGPath == pathToOpen.trimEnd('/')
            ) {
                explorerItemsView.openPath(pathToOpen, forceRefresh)
                return
            }
        }
        if (!initialFile.exists() || initialFile.isDirectory) {
            if (!initialFile.exists()) {
                if (!requireContext().isPathOnOTG(pathToOpen)) {
                    pathToOpen = requireContext().getInternalStoragePath()
                }
            }
        } else {
            // Reached only for an existing file that is not a directory.
            pathToOpen = initialFile.parent
        }

        explorerItemsView.openPath(pathToOpen, forceRefresh)
    }

    private fun onBusError(throwable: Throwable) {
        // errors are ignored
    }

    private fun onDeletePathChanged(path: String?) {
        if (path != null) {
            explorerItemsView.removeItemByPath(path)
        }
    }

    private fun onFabClicked(view: ExplorerItemsView, fab: View) {
        view.showCreateFolderDialog()
    }

    /**
     * Unlike refreshItems, this has no attachment check, so initViews must already have run.
     */
    fun reloadItems() {
        explorerItemsView.onRefresh()
    }

}
