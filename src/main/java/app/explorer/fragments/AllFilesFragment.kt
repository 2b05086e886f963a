/*
 * Hosts one ExplorerItemsView page for a document category and passes item lists into it.
 * initViews reads the TYPE_FILE argument, then inflates the explorer layout into the content frame
 * and wires it to the shared category listener and a result launcher. The launcher's result either
 * sets the compress dialog's output path or starts an extraction, depending on the view's
 * actionCompress flag. The listener is kept in the companion object, so the most recent
 * newInstance call sets it for every instance.
 */
package app.explorer.fragments

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.base.commons.extensions.getProperTextColor
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import databinding.LayoutContentBinding
import models.ListItem

class AllFilesFragment : BaseFragment<LayoutContentBinding,FileViewModel>() {
    private val fileItems = ArrayList<ListItem>()


    private var fileType: String = ""

    /**
     * The result carries the "directoryOut" and "file_path" extras, and any result other than
     * RESULT_OK is ignored. In extract mode both extras must be present, since they are unwrapped
     * with !!.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            val directoryOut = data?.getStringExtra("directoryOut")
            val filePath = data?.getStringExtra("file_path")
            if (explorerItemsView.actionCompress) {
                // Compress mode: the picked folder becomes the archive destination
                if (directoryOut != null) {
                    explorerItemsView.compressDialog.setOutputPath(directoryOut)
                }
            } else {
                explorerItemsView.extractTo(filePath!!, directoryOut!!)
            }
        }
    }
    lateinit var explorerItemsView: ExplorerItemsView

    override fun initViews() {
        // The key is absent only if the fragment was not built through newInstance; "ALL" is used
        // in that case.
        fileType = requireArguments().getString("TYPE_FILE", "ALL")
        addExplorerView()
    }

    private fun addExplorerView() {
        // The view is inflated with attachToRoot false and then added by hand. The root of
        // items_fragment must be an ExplorerItemsView, or the cast below throws.
        val view = layoutInflater.inflate(R.layout.items_fragment, mViewDataBinding.contentFrame, false)
        mViewDataBinding.contentFrame!!.addView(view)
        val explorerView = view as ExplorerItemsView
        explorerItemsView = explorerView
        explorerView.setupCategoryMode(
            activityResultLauncher,
            true,
            onCategoryListener
        )
        explorerView.setupFragment(activity = myActivity)
        explorerView.setFragment(fragment = this)
        explorerView.updateColors(myActivity.getProperTextColor())
    }


    override fun createViewModel(): FileViewModel {
        mViewModel = ViewModelProvider(this)[FileViewModel::class.java]
        return mViewModel
    }

    /**
     * This may be called before initViews has built the view; the list is then dropped, not
     * queued.
     */
    fun updateItems(listItem: ArrayList<ListItem>) {
        if (::explorerItemsView.isInitialized) {
            explorerItemsView.showItems(listItem, true)
        }
    }

    override fun getMenuResId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_file
    }
    companion object {
        /**
         * This is a lateinit static, so newInstance must run before any instance's initViews reads
         * it, or the read throws UninitializedPropertyAccessException.
         */
        private lateinit var onCategoryListener: ExplorerItemsView.OnCategoryListener
        private val TAG = "AllFilesFragment"
        fun newInstance(type: String?, onCategoryListener: ExplorerItemsView.OnCategoryListener): AllFilesFragment {
            val fragment = AllFilesFragment()
            val args = Bundle()
            args.putString("TYPE_FILE", type)
            fragment.arguments = args
            this.onCategoryListener = onCategoryListener
            return fragment
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
