/*
 * Shows a local HTML file in a WebView, with the file name as title and, in extract mode, the
 * archive it was read from as subtitle. The start method packs the path and mode flags into
 * extras. onCreate copies them into the FileActionActivity fields, then loads the page and sets up
 * the header. The more-options button opens the item menu for the file, and deleting the file
 * through it leaves the screen. When the screen was opened from another app, back leads to
 * MainActivity.
 */
package com.talvinia.tools.unzip.activities

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import databinding.ActivityHtmlPreviewBinding
import util.PathUtils
import java.io.File
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.activities.FileActionActivity.FileActionListener

class HTMLPreviewActivity : FileActionActivity(), FileActionListener {

    private lateinit var binding: ActivityHtmlPreviewBinding

    /**
     * Only the last path segment of extractDir appears in the subtitle, formatted into read_on,
     * e.g. /x/archive.zip shows archive.zip.
     */
    private fun setupViews() {
        binding.apply {

            imgBackpress.setOnClickListener { onBackClick(it) }

            imgMoreOptions.setOnClickListener { onOpenInAppClick(it) }

            tvTitle.text = File(getIntentFilePath()).name
            tvSubTitle.visibility = View.GONE

            if (isExtractMode && extractDir != null) {
                tvSubTitle.visibility = View.VISIBLE
                tvSubTitle.text = String.format(getString(R.string.read_on), File(extractDir!!).name)
            }
        }
    }

    private fun getIntentFilePath(): String = intent.getStringExtra("file_path").toString()

    private fun loadContent() {
        val webSettings: WebSettings = binding.webView.settings
        webSettings.apply {
            allowContentAccess = true
            allowFileAccess = true
            javaScriptEnabled = true
        }
        try {
            // Try Load the file:// URL
            binding.webView.loadUrl(Uri.fromFile(File(getIntentFilePath())).toString())
        } catch (e: Exception) {
            // If it fails, read the file contents as data
            val file = File(getIntentFilePath())
            val htmlContent = file.bufferedReader().use { it.readText() }

            // Load the data into the WebView
            binding.webView.loadData(htmlContent, "text/html; charset=utf-8", "UTF-8")
        }
    }
    companion object {

        private val TAG = HTMLPreviewActivity::class.java.simpleName

        /**
         * When openOtherApp is set, the existing task is cleared, a new one is started, and an
         * event is logged under the uppercased extension, e.g. page.html logs ..._HTML.
         */
        fun start(activity: Context, path: String, openOtherApp: Boolean = false, isPreviewActivity: Boolean = false,compressIncluded:String? = null) {
            val intent = Intent(activity, HTMLPreviewActivity::class.java)
            intent.apply {
                putExtra("file_path", path)
                putExtra("OPEN_OTHER_APP", openOtherApp)
                putExtra("IS_PREVIEW_ACTIVITY", isPreviewActivity)
                putExtra("COMPRESS_INCLUDED", compressIncluded)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (openOtherApp) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Analytics.logEvent("OPEN_OTHER_APP_SUCCESS_FILE_${PathUtils.getExtension(path).uppercase()}")
                }
            }
            activity.startActivity(intent)
        }
    }

    /**
     * isHideCompressZip comes from OPEN_OTHER_APP, so after an external launch has cleared the
     * task, back opens MainActivity instead of leaving the app.
     */
    override fun onBackPressed() {
        if (isHideCompressZip) {
            MainActivity.start(this)
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The fields are filled before super.onCreate so that they are already set when the base
        // class's onCreate runs.
        intent?.run {
            isHideCompressZip = getBooleanExtra("OPEN_OTHER_APP", false)
            isExtractMode = getBooleanExtra("IS_PREVIEW_ACTIVITY", false)
            extractDir = getStringExtra("COMPRESS_INCLUDED")
            selectedPath = getIntentFilePath()
        }

        super.onCreate(savedInstanceState)
        binding = ActivityHtmlPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadContent()
        setupViews()
    }

    //region ACTION HANDLING
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onOpenInAppClick(view: View) {
        showItemMenu(getIntentFilePath(), TAG)
    }

    override fun onActionStarted() {
    }

    /**
     * Once the file has been deleted there is nothing left to show, so the screen leaves through
     * the same back logic.
     */
    override fun onItemDeleted() {
        onBackPressed()
    }
}
