/*
 * Shows one image file with an item menu for file actions. GIFs are loaded by Glide into
 * toolbarIcon. Other images are decoded with BitmapFactory, downsampled to fit the screen, into
 * zoomImage. onCreate copies the intent extras into the FileActionActivity fields before
 * super.onCreate, then loads the preview and ads and wires the two buttons. Starter.start writes
 * those extras, and deleting the file from the menu leaves the screen through onBackPressed.
 */
package com.talvinia.tools.unzip.activities

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.fastziprar.fileachiver.rarextractor.R
import app.fileaction.StorageHelper
import databinding.ActivityPreviewImageBinding
import databinding.PartialBottomBarBinding
import util.PathUtils
import app.filesearch.FileTypeMatcher
import analytics.Analytics
import ads.InterstitialAdManager
import billing.AdManager
import imaging.ImageHelper
import imaging.ImageOptions
import java.io.File
import java.util.Locale

class PreviewImageActivity : FileActionActivity(), FileActionActivity.FileActionListener {

    private lateinit var binding: ActivityPreviewImageBinding
    private lateinit var layoutBinding: PartialBottomBarBinding
    private val helper = ImageHelper(ImageOptions())
    /**
     * A getter, so every use reads the intent again. A missing extra gives the text "null".
     */
    private val filePath get() = intent.getStringExtra("file_path").toString()

    private fun setupAd() {
        if (AdManager.getInstance().isPurchased() || !StorageHelper.isNetworkAvailable(this)) {
            binding.frame.visibility = View.GONE
        } else {
            InterstitialAdManager.getInstance()
                .load(this, "ca-app-pub-0000000000000000/0000000000")
        }

    }

    private fun loadPreview() {

        val file = File(filePath)
        layoutBinding = PartialBottomBarBinding.inflate(layoutInflater)

        binding.subtitle.text = file.name

        binding.title.visibility = View.GONE

        // The title shows only when both hold. For example, extractDir "/x/out" shows read_on
        // filled with "out".
        if (isExtractMode && extractDir != null) {
            binding.title.visibility = View.VISIBLE
            binding.title.text = String.format(getString(R.string.read_on), File(extractDir!!).name)
        }

        if (FileTypeMatcher.isGif(filePath)) {
            val requestBuilder = Glide.with(this).load(filePath)
            requestBuilder.into(binding.toolbarIcon)
            binding.toolbarIcon.visibility = View.VISIBLE
            binding.caption.visibility = View.GONE
        } else {
            // decodeFile returns null for unreadable or undecodable files, which leaves zoomImage
            // empty. A picture that covers the screen twice over in both directions is decoded at
            // a half, a quarter, and so on, so a camera photo does not exhaust memory.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true; inSampleSize = 1 }
            BitmapFactory.decodeFile(file.absolutePath, options)
            val screen = resources.displayMetrics
            // Worked example with a 6000×8000 image on a 1080×1920 screen: at 1, halves of 3000
            // and 4000 fit, so it becomes 2. At 2, quarters of 1500 and 2000 fit, so it becomes 4.
            // At 4, an eighth of the width is 750, below 1080, so it stays 4 and decodes at
            // 1500×2000. If the bounds read fails, outWidth is -1 and the loop does not run.
            while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels &&
                options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels
            ) options.inSampleSize *= 2
            // Without this, the second call would again return only bounds and no bitmap.
            options.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
            binding.zoomImage.setImageBitmap(bitmap)
            binding.zoomImage.visibility = View.VISIBLE
            binding.caption.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // isHideCompressZip holds the "OPEN_OTHER_APP" flag, so an image opened from another app
        // returns to MainActivity.
        if (isHideCompressZip) {
            MainActivity.Launcher.start(this)
            this.finish()
        } else {
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        intent?.apply {
            isHideCompressZip = getBooleanExtra("OPEN_OTHER_APP", false)
            isExtractMode = getBooleanExtra("IS_PREVIEW_ACTIVITY", false)
            extractDir = getStringExtra("COMPRESS_INCLUDED")
            selectedPath = filePath
        }
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadPreview()
        setupAd()
        binding.prev.setOnClickListener { onBackPressed() }

        // The next button opens the item menu for this file, with TAG passed along.
        binding.next.setOnClickListener { showItemMenu(filePath, TAG) }
    }

    override fun onActionStarted() {

    }

    /**
     * Once the file is gone there is nothing to show, so the screen leaves, going to MainActivity
     * when it was opened from another app.
     */
    override fun onItemDeleted() {
        onBackPressed()
    }

    companion object Starter {
        private val TAG = PreviewImageActivity::class.java.simpleName
        /**
         * Extras set here are read in onCreate. compressIncluded becomes extractDir, and the two
         * flags become isHideCompressZip and isExtractMode.
         */
        fun start(
            activity: Context,
            path: String,
            openOtherApp: Boolean = false,
            isPreviewActivity: Boolean = false,
            compressIncluded: String? = null
        ) {
            val intent = Intent(activity, PreviewImageActivity::class.java)
            intent.putExtra("file_path", path)
            intent.putExtra("OPEN_OTHER_APP", openOtherApp)
            intent.putExtra("IS_PREVIEW_ACTIVITY", isPreviewActivity)
            intent.putExtra("COMPRESS_INCLUDED", compressIncluded)
            // Same task flags and extension event as PreviewActivity.start, but no EXTRACT_PREVIEW
            // events and no logOpenFile call.
            if (openOtherApp) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val extension =
                    PathUtils.getExtension(path).uppercase(Locale.ROOT)
                Analytics.logEvent(
                    "OPEN_OTHER_APP_SUCCESS_FILE_$extension"
                )
            }
            activity.startActivity(intent)
        }
    }
}
