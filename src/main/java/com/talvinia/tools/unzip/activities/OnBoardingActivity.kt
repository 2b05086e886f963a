/*
 * Runs a three-page onboarding pager that advances on its own every 3000 ms, wrapping from the
 * last page to the first, until the user skips or continues past the last page. The selected tab
 * sets currentPage. That value picks the continue label, shows or hides skip, and decides whether
 * continue moves on or finishes. Finishing marks onboarding done and opens either the main screen
 * or the viewers matching a path passed in the intent extra, then closes this activity. A Timer
 * posts each step to a main-thread Handler, and onDestroy cancels both.
 */
package com.talvinia.tools.unzip.activities

import archive.ArchiveExtensions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.fileaction.FileActionHelper
import app.filemanager.list.FragmentsPagerAdapter
import app.filesearch.FileTypeMatcher
import app.storage.StoragePermissionActivity
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.tabs.TabLayout
import com.talvinia.tools.unzip.fragments.OnboardingFragment
import databinding.ActivityOnBoardingBinding
import java.util.Timer
import java.util.TimerTask
import analytics.Analytics
import app.views.ViewIds
import com.base.commons.extensions.toast

class OnBoardingActivity : StoragePermissionActivity() {

    private lateinit var binding: ActivityOnBoardingBinding
    /**
     * Filled in onCreate with pages 0, 1 and 2; its size gives the last index used by the
     * auto-scroll and the tab listener.
     */
    private val fragments = ArrayList<OnboardingFragment>()
    /**
     * Created in setupPager only when null; cancelled and cleared in onDestroy.
     */
    private var timer: Timer? = null
    /**
     * Bound to the main looper because TimerTask.run executes on the Timer's own thread, where
     * views must not be touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Changed only by onTabSelected; onNextClick reads it to choose between advancing and
     * finishing.
     */
    private var currentPage = 0
    /**
     * Used as both the first delay and the repeat period of the auto-scroll.
     */
    private val intervalMs = 3000
    private val startTime = System.currentTimeMillis()
    /**
     * Path to open after onboarding; null means MainActivity is opened instead.
     */
    private var intentData: String? = null

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intentData = intent.getStringExtra(INTENT_DATA_KEY)

        // init fragments
        fragments.add(OnboardingFragment.newInstance(0))
        fragments.add(OnboardingFragment.newInstance(1))
        fragments.add(OnboardingFragment.newInstance(2))

        // Runs after the list is filled, since the pager adapter and the tabs are built from it.
        setupPager()

        binding.skipText.setOnClickListener { onSkipClick() }
        binding.continueText.setOnClickListener { onNextClick() }

        Analytics.logScreen("onboarding")
    }

    private fun setupPager() {
        val adapter = FragmentsPagerAdapter(supportFragmentManager, fragments, this)
        binding.viewPager.adapter = adapter
        // Creates one tab per adapter page, which the tabCount check in onNextClick relies on.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.tabLayout
            )
        )
        // auto-scroll the pager
        if (timer == null) timer = Timer()
        // With no user input, ticks at 3000 ms, 6000 ms, 9000 ms and so on move a pager starting
        // on page 0 to pages 1, 2, 0, 1.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    val curr = binding.viewPager.currentItem
                    val max = fragments.size - 1
                    // While a fake drag is on, the pager stays on its item; otherwise it advances one
                    // page, wrapping from 2 back to 0.
                    if (!binding.viewPager.isFakeDragging) {
                        if (curr < max) binding.viewPager.setCurrentItem(
                            curr + 1,
                            true
                        ) else binding.viewPager.setCurrentItem(0, true)
                    } else {
                        binding.viewPager.currentItem = curr
                    }
                }
            }
        }, intervalMs.toLong(), periodFor(0L))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPage = tab.position
                // Of the three pages, 0 and 1 show continue_on_board with skip visible; page 2
                // shows get_started and removes skip from the layout.
                if (currentPage != fragments.size - 1) {
                    binding.root.findViewById<TextView>(ViewIds.nextLabel).text =
                        getString(R.string.continue_on_board)
                    binding.skipText.visibility = View.VISIBLE
                } else {
                    binding.root.findViewById<TextView>(ViewIds.nextLabel).text =
                        getString(R.string.get_started)
                    binding.skipText.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Five exceeds the page count, so every page stays built once it has been created.
        binding.viewPager.offscreenPageLimit = 5
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.setPagingEnabled(true)
    }

    /**
     * The start argument is ignored; the period always equals intervalMs.
     */
    private fun periodFor(start: Long): Long {
        return intervalMs.toLong()
    }


    private fun onSkipClick() {
        Analytics.logEvent("ONBOARDING_SKIP")
        openNextScreen()
    }

    private fun onNextClick() {
        // Selecting the next tab fires onTabSelected, which updates currentPage and the labels;
        // from the last tab, continue finishes onboarding instead.
        if (currentPage < binding.tabLayout.tabCount - 1) {
            val next = currentPage + 1
            binding.tabLayout.getTabAt(next)?.select()
        } else {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // Recorded before any navigation, so it holds whichever screens open below.
        FileActionHelper.setOnboardingDone(this, true)
        val data = intentData

        if (data == null) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            // These checks are independent, so data matching several types starts several screens,
            // and data matching none opens the main screen with the not_support_file toast.
            if (ArchiveExtensions.isKnownArchive(data)) {
                PreviewActivity.start(this,data,true,this)
            }
            if (FileTypeMatcher.isDocument(data)) {
                ReaderDocumentActivity.start(this, data, true, activity = this)
            }
            if (FileTypeMatcher.isImage(data)||FileTypeMatcher.isGif(data)) {
                PreviewImageActivity.start(this, data,true)
            }
            if (FileTypeMatcher.isVideo(data)) {
                PlayVideoActivity.start(this, data,true)
            }
            if (FileTypeMatcher.isAudio(data)) {
                PlayAudioActivity.start(this, data,true)
            }
            if (FileTypeMatcher.isHtml(data)) {
                HTMLPreviewActivity.start(this, data,true)
            }
            if (!ArchiveExtensions.isKnownArchive(data) && !FileTypeMatcher.isDocument(data) && !FileTypeMatcher.isImage(data) && !FileTypeMatcher.isGif(data) && !FileTypeMatcher.isVideo(data) && !FileTypeMatcher.isAudio(data) && !FileTypeMatcher.isHtml(data)) {
                toast(R.string.not_support_file); MainActivity.start(this, true)
            }
        }

        // Reached on every path, so onboarding leaves the back stack once the next screen is
        // launched.
        finish()
    }

    override fun onDestroy() {
        // Stops pending and future ticks from touching the pager after the activity is destroyed.
        timer?.cancel(); timer = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object Launcher {
        const val INTENT_DATA_KEY = "intent_data"

        /**
         * A null intentData still puts the key, but getStringExtra then returns null, so onCreate
         * sees no data.
         */
        fun start(context: Context, intentData: String? = null) {
            val intent = Intent(context, OnBoardingActivity::class.java)
            intent.putExtra(INTENT_DATA_KEY, intentData)
            context.startActivity(intent)
        }
    }
}
