/*
 * Shows one category's file list inside an ExplorerItemsView and routes the results of activities
 * started from that view back into it. initViews reads the category argument and then inflates the
 * items layout into the content frame, wiring it to the activity-result launcher and to the
 * category listener stored by newInstance. The parent pushes lists in through updateList, and they
 * are shown only once the view exists. A returned result either sets the compress dialog's output
 * path or starts an extraction, depending on the view's actionCompress flag.
 */
package app.files.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.explorer.fragments.FileViewModel
import com.base.commons.extensions.getProperTextColor
import com.fastziprar.fileachiver.rarextractor.R
import models.ListItem
import com.talvinia.tools.unzip.base.BaseFragment
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import databinding.LayoutContentBinding

class AllFilesFragment : BaseFragment<LayoutContentBinding, FileViewModel>() {

    private val listItems = arrayListOf<ListItem>()
    lateinit var explorerItemsView: ExplorerItemsView
    private var fileType: String = ""

    override fun initViews() {
        fileType = requireArguments().getString(TYPE_FILE, "ALL")
        setupExplorerView()
    }

    /**
     * Registering in a property initializer happens during construction, before the fragment
     * starts, which the Activity Result API requires. The explorer view is given this launcher, so
     * the activities it starts report back to handleResult.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleResult(result)
    }

    /**
     * Anything but RESULT_OK is ignored. In compress mode only the "directoryOut" extra is used,
     * and nothing happens when it is absent; otherwise "file_path" and "directoryOut" both go to
     * extractTo.
     */
    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val directoryOut = result.data?.getStringExtra("directoryOut")
            val path = result.data?.getStringExtra("file_path")

            if (explorerItemsView.actionCompress) {
                directoryOut?.let { explorerItemsView.compressDialog.setOutputPath(it) }
            } else {
                explorerItemsView.extractTo(path!!, directoryOut!!)
            }
        }
    }

    /**
     * The view is inflated without attaching and then added by hand, and the cast means the root
     * of items_fragment must be an ExplorerItemsView. Assigning explorerItemsView is what lets
     * updateList start showing lists.
     */
    private fun setupExplorerView() {
        val itemsView = layoutInflater.inflate(
            R.layout.items_fragment,
            mViewDataBinding.contentFrame,
            false
        )
        mViewDataBinding.contentFrame!!.addView(itemsView)
        val explorerView = itemsView as ExplorerItemsView

        explorerItemsView = explorerView
        explorerView.setupCategoryMode(resultLauncher, true, onCategoryListener)
        explorerView.setupFragment(myActivity)
        explorerView.updateColors(myActivity.getProperTextColor())
        explorerView.setFragment(this)
    }

    override fun createViewModel(): FileViewModel {
        mViewModel = ViewModelProvider(this).get(FileViewModel::class.java)
        return mViewModel
    }

    fun updateList(listItem: ArrayList<ListItem>) {
        // Lists that arrive before initViews has built the view are dropped, not kept for later.
        if (this::explorerItemsView.isInitialized.not()) return
        explorerItemsView.showItems(
            listItem,
            true
        )
    }

    override fun getBindingVariable(): Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_all_file

    companion object {
        private const val TAG = "AllFilesFragment"
        private const val TYPE_FILE = "TYPE_FILE"

        /**
         * The companion holds one listener for every AllFilesFragment, so each newInstance call
         * replaces it for all instances, including ones already created.
         */
        private lateinit var onCategoryListener: ExplorerItemsView.OnCategoryListener

        fun newInstance(
            type: String?,
            onCategoryListener: ExplorerItemsView.OnCategoryListener
        ): AllFilesFragment {
            return AllFilesFragment().apply {
                arguments = Bundle().apply {
                    // The type goes into the arguments so initViews can read it after recreation;
                    // a null type comes back as "ALL" through getString's default.
                    putString(TYPE_FILE, type)
                }
                Companion.onCategoryListener = onCategoryListener
            }
        }
    }
}
