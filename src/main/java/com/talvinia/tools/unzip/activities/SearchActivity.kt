/*
 * Searches files under a root path passed in the launch intent and shows the matches in an
 * embedded ExplorerItemsView. Each text change is debounced through a main-looper Handler before a
 * search is started. Each search is passed to runBackground, and its result is shown only if it
 * still matches the latest text held in `query`. The explorer view is inflated into
 * `layoutContent` and wired back to this activity as its category listener and result launcher.
 * Choosing a path opens MainActivity and closes this screen.
 */
package com.talvinia.tools.unzip.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.filesearch.FileSearch
import models.ListItem
import app.storage.StoragePermissionActivity
import com.base.commons.extensions.beVisibleIf
import com.base.commons.extensions.getProperTextColor
import com.base.commons.extensions.onTextChangeListener
import com.fastziprar.fileachiver.rarextractor.R
import databinding.ActivitySearchBinding
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import java.io.File

class SearchActivity : StoragePermissionActivity(), ExplorerItemsView.OnCategoryListener {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var explorerItemsView: ExplorerItemsView
    private var handler = Handler(Looper.getMainLooper())
    private var query = ""

    /** The folder chosen in ExtractLocationActivity: where to compress to, or to extract the item to. */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val out = it.data?.getStringExtra("directoryOut")
        // A cancelled pick or a missing "directoryOut" extra leaves everything unchanged.
        if (it.resultCode != RESULT_OK || out == null) return@registerForActivityResult
        // The view's `actionCompress` flag picks the branch: when set, the folder becomes the
        // compress dialog's output path; otherwise the intent's "file_path" item is extracted into
        // it.
        if (explorerItemsView.actionCompress) explorerItemsView.compressDialog.setOutputPath(out)
        else explorerItemsView.extractTo(it.data!!.getStringExtra("file_path")!!, out)
    }

    private fun setupExplorerView() {
        val inflater = layoutInflater
        // Inflated with attachToRoot false and then added by hand; the cast below requires the
        // layout's root to be an ExplorerItemsView.
        val view = inflater.inflate(R.layout.items_fragment, binding.layoutContent, false)
        binding.layoutContent.addView(view)

        explorerItemsView = view as ExplorerItemsView
        view.apply {
            setupFragment(this@SearchActivity)
            hideCategoryHeaders()
            setOnCategoryListener(this@SearchActivity)
            updateColors(getProperTextColor())
            // The view starts ExtractLocationActivity through this launcher, so the chosen folder
            // comes back to `startForResult` above.
            startForResult = this@SearchActivity.startForResult
        }
    }

    companion object {
        fun launch(activity: Context, path: String) {
            val intent = Intent(activity, SearchActivity::class.java)
            // This key must match the one read in getFilePath.
            intent.putExtra("INTENT_FILED_FILE_PATH", path)
            activity.startActivity(intent)
        }
    }

    override fun onPathSelected(path: String) {
        super.onPathSelected(path)
        MainActivity.open(this, false, path)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupExplorerView()
        // Runs once with the empty query, before any typing: the list opens empty.
        searchFiles(query)

        binding.editSearch.requestFocus()
        binding.editSearch.onTextChangeListener {
            query = it
            binding.imgCleanSearch.beVisibleIf(it.isNotEmpty())
            explorerItemsView.showProgressBar()
            explorerItemsView.showPlaceholderText()
            // Debounce: only search once typing has paused
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                searchFiles(it)
            }, 500)
        }

        binding.imgCleanSearch.setOnClickListener {
            clearSearch(it)
        }

        binding.txtCancel.setOnClickListener {
            closeActivity(it)
        }
    }

    private fun getFilePath(): String {
        return intent.getStringExtra("INTENT_FILED_FILE_PATH").toString()
    }

    private fun searchFiles(query: String) {
        runBackground({
            // The root path is read from the intent again on each call.
            FileSearch.search(File(getFilePath()), query, context = this)
        }, onResult = {
            // A search for an older query that ends late is dropped; the current one still runs.
            if (query != this.query) return@runBackground
            showResults(it as ArrayList<ListItem>)
            explorerItemsView.hideProgressBar()
        }, onFailure = {
            Log.e("SearchActivity", "loadAllFile: ", it)
            if (query == this.query) explorerItemsView.hideProgressBar()
        })
    }

    private fun showResults(listItem: ArrayList<ListItem>) {
        // Guards against a call before setupExplorerView has assigned the view.
        if (::explorerItemsView.isInitialized) {
            explorerItemsView.showItems(listItem, true)
        }
    }

    private fun clearSearch(view: View) {
        binding.editSearch.text.clear()
    }

    private fun closeActivity(view: View) {
        finish()
    }

    override fun onRefresh() {
        // Reruns the current text at once, without the debounce delay.
        searchFiles(query)
    }

    override fun onPreviewShown() {}

    /**
     * Tapping a file in the results does nothing here; only onPathSelected leaves this screen.
     */
    override fun openFile(path: String) {

    }

}
