package com.talvinia.tools.unzip.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fastziprar.fileachiver.rarextractor.R
import app.explorer.fragments.DocumentsFragment
import ui.explorer.CompressExtractFragment
import app.files.ui.DocumentFragment
import app.fileaction.StorageHelper
import app.storage.StoragePermissionActivity
import databinding.ActivityCategoryMainBinding
import ads.InterstitialAdManager
import billing.AdManager

class CategoryMainActivity : StoragePermissionActivity() {
    private lateinit var binding: ActivityCategoryMainBinding

    /**
     * Adds rather than replaces and records no back-stack entry, so the fragment sits over
     * whatever frMain already holds.
     */
    private fun showFragment(fragment: Fragment?, tag: String) {
        if (fragment == null) return
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.frMain, fragment, tag)
        ft.commit()
    }

    private fun setupAds() {
        // The interstitial loads only for users who are not ad-free and when the device is online;
        // otherwise the ad container is hidden.
        if (!AdManager.getInstance().isAdFree() && StorageHelper.isNetworkAvailable(this)) {
            InterstitialAdManager.getInstance()
                .load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        } else {
            binding.adContainer.visibility = View.GONE
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or unknown extra leaves frMain empty. Both document branches use the tag
        // "category_media", so a lookup by that tag finds either one. A recreated activity gets its
        // fragment back from the fragment manager.
        if (savedInstanceState == null) when (intent.getStringExtra("intent_category_type")) {
            "category_document" -> {
                showFragment(DocumentsFragment(), "category_media")
            }
            "category_media" -> {
                showFragment(DocumentFragment(), "category_media")
            }
            "category_history"->{
                showFragment(CompressExtractFragment(), "category_history")
            }
        }
        // Must run after setContentView, since the else branch touches binding.adContainer.
        setupAds()
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Closes the activity even if super already handled the press.
        finish()
    }
}
