/*
 * Hosts a document reader screen. onCreate inflates the layout and takes the file path from the
 * subclass. If that path is not blank, it adds the subclass's toolbar and optional banner.
 * setUpReader is a separate step: it builds an OfficeReaderView for the path, registers this
 * activity as its listener and opens the file. The listener callbacks are empty or only log, and
 * subclasses may override them.
 */
package com.elrino.androidreader

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elrino.androidreader.databinding.ActivityElrinoReaderBinding
import com.elrino.mupdf.mupdfdemo.Hit

abstract class ElrinoReaderActivity : AppCompatActivity(), OfficeReaderListener {
    private val TAG = "ElrinoReaderActivity"

    private lateinit var binding: ActivityElrinoReaderBinding

    /**
     * Only this class can assign it. It stays "" until onCreate stores the result of
     * setupFilePath.
     */
    var filePath: String = ""
        private set
    abstract fun setupFilePath(): String
    abstract fun setUpToolbar(): View
    abstract fun setUpBannerAds(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityElrinoReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        filePath = setupFilePath()
        // The trim predicate strips leading and trailing characters at or below a space, so a path
        // made only of whitespace counts as blank. In that case only the toast is shown and no
        // toolbar or banner is added.
        if (filePath.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(this, R.string.text_msg_pdf_uri_null, Toast.LENGTH_SHORT).show()
        } else {
            val toolbarView = setUpToolbar()
            toolbarView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.toolbarLayout.addView(toolbarView)

            // A null return means no banner, so bannerLayout stays empty.
            val bannerView = setUpBannerAds()
            bannerView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bannerView?.let {
                binding.bannerLayout.addView(it)
            }
        }
    }

    /**
     * onCreate does not call this, and it reads filePath, so it belongs after onCreate. The
     * listener is attached before openFile so that load errors and completion reach this activity.
     */
    fun setUpReader() {
        // Create reader dynamically
        val officeReaderView = OfficeReaderView(this, filePath)
        // This is false when the format is "none", and then no reader view is added.
        if (officeReaderView.setupReaderView()) {
            officeReaderView.officeViewListener = this
            binding.readerLayout.addView(officeReaderView)
            officeReaderView.openFile()
        } else {
            Toast.makeText(this, getString(R.string.not_support_file), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTapMainDocArea() {

    }

    override fun onHit(link: Hit?) {

    }

    override fun onHit(event: MotionEvent) {

    }

    override fun onLoadComplete(nbPages: Int) {
        Log.e(TAG, "onLoadComplete: $nbPages", )
    }

    override fun onLoadError(t: Throwable) {
        Log.e(TAG, "onLoadError: ${t.message}", )
    }

    override fun onPageChange(currentPage: Int, totalPage: Int) {

    }

    override fun onTextSelect(event1: MotionEvent?, event2: MotionEvent?) {

    }

    override fun onDocMotion() {

    }


}
