/*
 * A language picker screen, reached either on first run or from the main screen, as the
 * open_from_main extra tells. onCreate reads the extras, builds the language list, highlights a
 * starting row and binds it to the adapter. The adapter then reports taps through
 * onLanguageSelected, which updates selectedLocale. The confirm button saves and applies that
 * locale, clears the first-open flag, and routes to onboarding or to the main screen. A native ad
 * is requested only on the first-run path while a network is available.
 */
package com.talvinia.tools.ui.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fileaction.EdgeToEdgeHelper
import app.fileaction.StorageHelper
import app.fileaction.FileActionHelper
import app.storage.StoragePermissionActivity
import com.base.lqlbasecode.language.Language
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.App
import com.talvinia.tools.unzip.activities.MainActivity
import com.talvinia.tools.unzip.activities.OnBoardingActivity
import databinding.ActivityLanguageBinding
import analytics.Analytics
import adapter.LanguageAdapter
import ads.InterstitialAdManager
import admodel.NativeAd
import billing.AdManager
import java.util.ArrayList
import java.util.Locale

class LanguageActivity : StoragePermissionActivity(), LanguageAdapter.LanguageSelectListener {

    private lateinit var binding: ActivityLanguageBinding
    private var languages: ArrayList<Language> = ArrayList()
    private var adapter: LanguageAdapter? = null
    /**
     * This code is saved on confirm if no system or saved language matched and the user taps no
     * row.
     */
    private var selectedLocale:String="en"
    // 🔹 Thêm biến để lưu intent data
    private var intentData: String? = null
    companion object {
        /**
         * The extra keys must match the ones read back in onCreate and selectInitialLanguage.
         */
        fun start(context: Context, openFromMain: Boolean = false, intentData: String? = null) {
            val intent = Intent(context, LanguageActivity::class.java)
            intent.putExtra("open_from_main", openFromMain)
            intent.putExtra("intent_data", intentData) // 🔹 truyền intentData
            context.startActivity(intent)
        }
    }

    private fun selectInitialLanguage() {
        initData()

        // Resources.getSystem reports the device's own locale, not any locale this app has
        // applied. On API 24+ the first entry of the locale list is used.
        val systemLocale: Locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.content.res.Resources.getSystem().configuration.locales[0]
        } else {
            android.content.res.Resources.getSystem().configuration.locale
        }

        var selectedLanguage: Language? = null
        var selectedIndex = 0

        // Compares bare language codes, so a system locale such as es-MX matches "es". It picks and
        // highlights a row only while no saved locale has been matched.
        languages.forEach { language ->
            if (language.locale == systemLocale.language && selectedLanguage == null) {
                selectedLanguage = language
                selectedLocale = systemLocale.language
                selectedIndex = languages.indexOf(language)
            }

            // Only when opened from main does the saved locale pick the highlighted row; otherwise
            // selectedIndex is the system language's row, or 0.
            if (intent.getBooleanExtra("open_from_main", false)) {
                if (FileActionHelper.getSelectedLanguage(this) == language.locale) {
                    // Setting selectedLocale here means that confirming without a tap keeps the
                    // saved language.
                    onLanguageSelected(language)
                    selectedLanguage = language
                }
                // coerceAtLeast turns the -1 from indexOf(null) into row 0. For example, with the
                // system set to es and fr saved: es first gives index 1, then reaching fr gives
                // index 5.
                selectedIndex = languages.indexOf(selectedLanguage).coerceAtLeast(0)
            }
        }

        // The flag is set before the adapter is built, so the first bind already shows it. With
        // seven entries, the index always falls in 0..6.
        languages[selectedIndex].isChoose = true

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerViewLanguage.layoutManager = layoutManager

        adapter = LanguageAdapter(this, languages, this) // truyền trực tiếp this vì đã implement LanguageSelectListener
        binding.recyclerViewLanguage.adapter = adapter
    }

    /**
     * Each emission of nativeTranslate, tied to this activity's lifecycle, goes to showAd. If the
     * view model or its LiveData is null, the frame is left as laid out.
     */
    private fun setupAd() {
        if (AdManager.getInstance().isAdFree()) {
            binding.frameLayout.visibility = View.GONE
        } else {
            App.getAppViewModel()?.let {
                val ad = it.nativeTranslate
                if (ad != null) {
                    ad.observe(this) { nativeAd ->
                        showAd(this, nativeAd)
                    }
                }
            }

        }

    }

    /**
     * A null ad hides the container. Otherwise the frame and the shimmer placeholder are handed to
     * the ad manager to fill.
     */
    private fun showAd(context: LanguageActivity, nativeAd: NativeAd?) {
        if (nativeAd != null) {
            InterstitialAdManager.getInstance().showNativeAd(
                context, nativeAd,
                binding.frameLayout,
                binding.includeShimmer.relativeLayout3
            )
        } else {
            binding.frameLayout.visibility = View.GONE
        }
    }

    /**
     * Replaces the list on each call, and the order here fixes the row indices. The codes are bare
     * language codes, so they can be compared with Locale.language.
     */
    private fun initData() {
        languages = arrayListOf()
        // Thêm các ngôn ngữ
        languages.add(
            Language(
                flagResId = com.base.commons.R.drawable.flag_en,
                text = getString(R.string.language_english),
                locale = "en"
            )
        )
        languages.add(
            Language(
            flagResId = com.base.commons.R.drawable.flag_es_spain,
            text = getString(R.string.language_spain),
            locale = "es"
        )
        )
        languages.add(
            Language(
            flagResId = com.base.commons.R.drawable.flag_pt_portugal,
            text = getString(R.string.language_portugal),
            locale = "pt"
        )
        )
        languages.add(
            Language(
            flagResId = com.base.commons.R.drawable.flag_in_hindi,
            text = getString(R.string.language_hindi),
            locale = "hi"
        )
        )
        languages.add(
            Language(
            flagResId = com.base.commons.R.drawable.flag_de_germany,
            text = getString(R.string.language_germany),
            locale = "de"
        )
        )
        languages.add(
            Language(
            flagResId = com.base.commons.R.drawable.flag_fr_france,
            text = getString(R.string.language_france),
            locale = "fr"
        )
        )
        languages.add(
            Language(
            flagResId = com.base.commons.R.drawable.flag_cn_china,
            text = getString(R.string.language_china),
            locale = "zh"
        )
        )
    }

    /**
     * Stores the choice, then applies the stored value to this context before leaving.
     */
    private fun continueToNextScreen() {
        FileActionHelper.setSelectedLanguage(this, selectedLocale)
        EdgeToEdgeHelper.applyLocale(FileActionHelper.getSelectedLanguage(this), this)
        FileActionHelper.setFirstOpen(this, false)

        val onboardingDone = FileActionHelper.isOnboardingDone(this)

        // Until onboarding is done, the user goes there and intentData is forwarded only when it
        // is present. Otherwise the user goes straight to the main screen.
        if (!onboardingDone) {
            intentData?.let {
                OnBoardingActivity.start(this, it)
            } ?: OnBoardingActivity.start(this)
        } else {
            MainActivity.start(this, true)
        }

        // Finishing removes this screen from the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 🔹 Nhận intentData từ Intent
        intentData = intent.getStringExtra("intent_data")

        // Must run after the binding is set, because setupRecyclerView uses binding.
        selectInitialLanguage()

        // No ad is shown when the screen was opened from main or when there is no network, so the
        // container is hidden.
        if (!intent.getBooleanExtra("open_from_main", false) && StorageHelper.isNetworkAvailable(this)) {
            setupAd()
        }else{
            binding.frameLayout.visibility = View.GONE
        }

        binding.imgConfirm.setOnClickListener {
            continueToNextScreen()
        }

        Analytics.logEvent("language")
    }

    // Implementation of LanguageSelectListener
    override fun onLanguageSelected(language: Language?) {
        // Only records the code. Nothing is saved or applied until the confirm button is pressed.
        selectedLocale =language!!.locale
    }
}
