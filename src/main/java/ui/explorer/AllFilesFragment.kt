/*
 * Hosts one page of item listings by inflating an ExplorerItemsView into the content frame and
 * wiring it with a result launcher, the shared category listener and the activity's text color.
 * newInstance must run before the view is built, because addExplorerView reads the lateinit
 * listener from the companion. A parent pushes lists in through updateItems, and a successful
 * launched result hands two string extras to the view's extractTo.
 */
package ui.explorer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.base.commons.extensions.getProperTextColor
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import app.explorer.fragments.FileViewModel
import databinding.LayoutContentBinding
import models.ListItem

class AllFilesFragment : BaseFragment<LayoutContentBinding, FileViewModel>() {

    companion object {
        private const val TAG = "AllFilesFragment"

        // Shared by every instance; set by newInstance.
        private lateinit var onCategoryListener: ExplorerItemsView.OnCategoryListener

        fun newInstance(type: String?, onCategoryListener: ExplorerItemsView.OnCategoryListener): AllFilesFragment {
            val fragment = AllFilesFragment()
            val bundle = Bundle()
            bundle.putString("TYPE_FILE", type)
            fragment.arguments = bundle
            this.onCategoryListener = onCategoryListener
            return fragment
        }
    }

    private lateinit var explorerItemsView: ExplorerItemsView
    private var items: ArrayList<ListItem> = ArrayList()

    override fun getMenuResId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_file
    }

    override fun initViews() {
        // Bundle.getString returns the default when the key is absent or holds null, so
        // newInstance(null, ...) gives fileType "ALL".
        fileType = requireArguments().getString("TYPE_FILE", "ALL")

        addExplorerView()
    }

    override fun createViewModel(): FileViewModel {
        mViewModel = ViewModelProvider(this)[FileViewModel::class.java]
        return mViewModel
    }

    private fun addExplorerView() {
        // Inflated with attachToRoot false so the layout params come from contentFrame, while the
        // view is attached by the explicit addView below.
        val view = layoutInflater.inflate(
            R.layout.items_fragment, mViewDataBinding.contentFrame , false
        )
        mViewDataBinding.contentFrame!!.addView(view)

        // The root of items_fragment must be an ExplorerItemsView, or this cast throws.
        explorerItemsView = view as ExplorerItemsView

        explorerItemsView.setupCategoryMode(resultLauncher, true, onCategoryListener)
        explorerItemsView.setupFragment(myActivity)
        explorerItemsView.updateColors(myActivity.getProperTextColor())
        explorerItemsView.setFragment(this)
    }

    private var fileType = ""

    /**
     * Registered while the fragment is being constructed, since launchers must be registered
     * before the fragment reaches the started state.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDirectoryPicked(result)
        }

    private fun onDirectoryPicked(result: ActivityResult){
        if(result.resultCode == Activity.RESULT_OK){
            val  data: Intent?= result.data
            val outName = data?.getStringExtra("file_path")
            val directoryOut = data?.getStringExtra("directoryOut")
            // Both extras are forced non-null, so an OK result lacking either one throws here.
            explorerItemsView.extractTo(outName!!, directoryOut!!)
        }
    }

    fun updateItems(listItem: ArrayList<ListItem>) {
        // Lists that arrive before initViews has built the view are dropped, not kept for later.
        if (::explorerItemsView.isInitialized) {
            explorerItemsView.showItems(listItem, true)
        }
    }

}
