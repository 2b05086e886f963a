/*
 * Runs the launch screen: a Firebase Remote Config fetch and a splash interstitial load run in
 * parallel, and each side sets its own flag (isRemoteFetched, isLoadOpenSplashCompleted). The side
 * that finishes second calls onAdFetched. onAdFetched waits for billing to be ready and holds the
 * screen for at least splashDelay, then calls onShowSplash, which shows the ad or moves on.
 * nextScreen then routes to language selection, onboarding or initLogic, which opens a viewer for
 * a file passed in by another app, or else the main screen. When a file path arrives, storage
 * permission is requested before the ad load starts, and isStopped keeps ad callbacks from
 * navigating while the activity is stopped.
 */
package com.talvinia.tools.unzip.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.ads.control.admob.AppOpenManager
import com.ads.control.admob.Admob
import com.base.commons.extensions.hasPermission
import com.base.commons.extensions.showErrorToast
import com.base.commons.extensions.toast
import com.base.commons.helpers.PERMISSION_WRITE_STORAGE
import com.base.commons.helpers.isRPlus
import com.base.lqlbasecode.extensions.getRequestFilePermission
import com.base.lqlbasecode.extensions.openSettings
import com.base.lqlbasecode.ui.BaseSplashActivity
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.talvinia.tools.ui.language.LanguageActivity
import com.talvinia.tools.unzip.App
import app.dialog.BooleanChoiceDialog
import app.dialog.YesNoDialog
import app.fileaction.EdgeToEdgeHelper
import app.fileaction.FileActionHelper
import app.fileaction.StorageHelper
import app.filesearch.FileTypeMatcher
import app.storage.StoragePermissionActivity
import analytics.Analytics
import ads.AdCallback
import ads.InterstitialAdManager
import admodel.AdError
import admodel.NativeAd
import billing.AdManager
import extensions.config
import archive.ArchiveExtensions

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseSplashActivity() {
    companion object {
        val TAG: String = StoragePermissionActivity::class.java.simpleName
    }

    /**
     * Timeout in seconds, passed to setFetchTimeoutInSeconds for the Remote Config fetch.
     */
    private val fetchTimeout = 30L
    /**
     * Minimum time from startTime before the splash ad is shown. If the join happens 1200 ms after
     * loading began, onShowSplash is posted 1800 ms later, so the screen lasts 3000 ms in total.
     */
    private val splashDelay = 3000 // ms
    /**
     * Request code for the settings screens that grant storage access; onActivityResult acts on it
     * only on Android R and above.
     */
    protected val storageRequestCode = 201

    /**
     * Join flags: each async side sets its own flag and calls onAdFetched only if the other flag
     * is already true, so the splash waits for both the config and the ad.
     */
    private var isRemoteFetched = false
    private var isLoadOpenSplashCompleted = false
    /**
     * Set when loadOpenSplash begins; onAdFetched measures elapsed splash time from here.
     */
    private var startTime = 0L
    /**
     * File path taken from the launching intent, or null for a normal launch. It selects the ad
     * unit, decides whether storage permission is asked first, and is passed on to the language
     * and onboarding screens.
     */
    private var pathFromData: String? = null
    /**
     * True between onStop and onStart; ad callbacks check it so they do not open the next screen
     * while the app is in the background.
     */
    var isStopped = false
        private set
    /**
     * Load callback for the splash ad. A load failure counts as completion just as readiness does,
     * so a missing ad never blocks the splash.
     */
    private val adCallback: AdCallback = object : AdCallback() {
        override fun onAdFailedToLoad(error: AdError?) {
            super.onAdFailedToLoad(error)
            isLoadOpenSplashCompleted = true
            Log.i(
                TAG,
                "ElrinoAdCallback - onAdFailedToShow " + "isFetchedRemote=$isRemoteFetched, ${error?.getMessage()}"
            )
            if (isRemoteFetched) {
                onAdFetched()
            }
        }

        override fun onAdFailedToShow(error: AdError?) {
            super.onAdFailedToShow(error)
            Log.i(TAG, "ElrinoAdCallback - onAdFailedToShow ${error?.getMessage()}")
        }

        override fun onAdSplashReady() {
            super.onAdSplashReady()
            Log.i(TAG, "ElrinoAdCallback - onAdSplashReady: isFetchedRemote=$isRemoteFetched")
            isLoadOpenSplashCompleted = true
            if (isRemoteFetched) {
                onAdFetched()
            }
        }

        override fun onNextAction() {
            super.onNextAction()
            Log.i(TAG, "ElrinoAdCallback - onNextAction")
        }
    }

    /**
     * Ad-free users go straight to nextScreen. Otherwise the splash ad is shown, and both a show
     * failure and the normal continue action lead to nextScreen, unless the activity is stopped,
     * finishing or destroyed.
     */
    private fun onShowSplash() {
        if (AdManager.getInstance().isAdFree(this)) {
            if (isDestroyed) return
            nextScreen()
        } else {
            InterstitialAdManager.getInstance().showSplashAd(this, object : AdCallback() {
                override fun onAdFailedToShow(error: AdError?) {
                    super.onAdFailedToShow(error)
                    Log.i(TAG, "onShowSplash - onAdFailedToShow ${error?.getMessage()}")
                    if (!isStopped && !isFinishing && !isDestroyed) {
                        nextScreen()
                    }
                }

                override fun onNextAction() {
                    super.onNextAction()
                    Log.i(TAG, "onShowSplash - onNextAction")
                    if (!isStopped && !isFinishing && !isDestroyed) {
                        nextScreen()
                    }
                }
            })
        }
    }

    /**
     * isGranted is the user's answer to the explanation dialog, not the permission state. On yes,
     * the callback is stored for onActivityResult and the next resume app-open ad is skipped,
     * since returning from Settings resumes the app. If the per-app screen cannot start, the
     * general all-files-access screen is opened instead.
     */
    @SuppressLint("NewApi")
    private fun openManageFilesSettings(callback: (wasGranted: Boolean) -> Unit, isGranted: Boolean) {
        if (isGranted) {
            AppOpenManager.getInstance().skipNextResumeAd()
            setAskingPermissions(true)
            setActionOnPermission(callback)
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.parse(String.format("package:%s", packageName))
                startActivityForResult(intent, storageRequestCode)
            } catch (e: Exception) {
                showErrorToast(e)
                val intent =
                    Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                startActivityForResult(intent, storageRequestCode)
            }
        } else {
            callback(false)
        }
    }

    /**
     * On Android R and above this checks all-files access; below R it checks the write-storage
     * permission.
     */
    @SuppressLint("NewApi")
    private fun hasStoragePermission() =
        if (isRPlus()) Environment.isExternalStorageManager() else hasPermission(PERMISSION_WRITE_STORAGE)


    /**
     * Purchasers skip the ad load and mark the ad side complete at once, joining straight away if
     * the config has already arrived. Launches that carry a file use a different ad unit.
     */
    private fun loadOpenSplash() {
        startTime = System.currentTimeMillis()
        if (AdManager.getInstance().isPurchased().not()) {
            InterstitialAdManager.getInstance()
                .loadSplashAd(
                    this,
                    if (pathFromData == null) "ca-app-pub-0000000000000000/0000000001" else "ca-app-pub-0000000000000000/0000000002",
                    15000L,
                    5000L,
                    false,
                    adCallback
                )
        } else {
            isLoadOpenSplashCompleted = true
            if (isRemoteFetched) onAdFetched()
        }
    }

    /**
     * Runs once both the config and the ad side are done, and defers again until billing has
     * initialised. In either branch it pads the time up to splashDelay. For example, if 4500 ms
     * have already passed, onShowSplash runs immediately.
     */
    private fun onAdFetched() {
        val billingReady = AdManager.getInstance().initBillingFinish
        if (billingReady) {
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed >= splashDelay) {
                onShowSplash()
            } else {
                Handler(mainLooper).postDelayed({
                    onShowSplash()
                }, splashDelay - elapsed)
            }
        } else {
            // Wait for billing to finish initializing before showing the splash ad
            AdManager.getInstance().setBillingListener({
                runOnUiThread {
                    val elapsed = System.currentTimeMillis() - startTime
                    if (elapsed >= splashDelay) {
                        onShowSplash()
                    } else {
                        Handler(mainLooper).postDelayed({
                            onShowSplash()
                        }, splashDelay - elapsed)
                    }
                }
            }, 2000)
        }
    }

    /**
     * Called after a denial. When no rationale is due, meaning the first ask or "don't ask again",
     * a yes/no dialog is shown. Yes opens the file-permission request on R and above, with the
     * callback stored, or app settings below R. No closes the splash. Otherwise the request
     * repeats, and each denial shows a toast and recurses.
     */
    private fun checkStoragePermission(
        callback: () -> Unit,
        checked: Boolean
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            YesNoDialog(
                this
            ) { dialog, which ->
                dialog.dismiss()
                if (which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        setActionOnPermission { callback() }
                        startActivityForResult(
                            getRequestFilePermission(),
                            storageRequestCode
                        )
                    } else {
                        openSettings()
                    }
                } else {
                    finish()
                }
            }.show()

        } else {
            requestPermissions { wasGranted ->
                if (wasGranted) {
                    callback()
                } else {
                    toast(com.base.commons.R.string.no_storage_permissions)
                    checkStoragePermission(callback, false)
                }
            }
        }
    }

    /**
     * The minimum fetch interval of 3600 s means values fetched within the last hour are reused
     * instead of fetched again.
     */
    private fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(fetchTimeout)
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The completion listener is scoped to this activity, so it is dropped once the activity
        // stops. The failure listener is not scoped, and acts only where that one did not run.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                onRemoteConfigFetched(remoteConfig, task)
            }
            .addOnFailureListener { e -> onRemoteConfigFailed(e) }
    }

    /**
     * Values are written to StorageHelper only when fetchAndActivate reports that new values were
     * activated; otherwise the stored values stay as they were. The fetched flag is set either
     * way, so a fetch with no new values still lets the splash continue.
     */
    private fun onRemoteConfigFetched(
        remoteConfig: FirebaseRemoteConfig,
        task: Task<Boolean?>
    ) {
        if (task.isSuccessful && task.result == true) {
            StorageHelper.setNativeLanguage(this, remoteConfig.getBoolean("Native_Language"))
            StorageHelper.setInterClickCategory(this, remoteConfig.getBoolean("Inter_click_category"))
            StorageHelper.setBannerOther(this, remoteConfig.getBoolean("Banner_Other"))
            StorageHelper.setInterstitialSplash(this, remoteConfig.getBoolean("Interstitial_Splash"))
            StorageHelper.setBannerHome(this, remoteConfig.getBoolean("Banner_Home"))
            StorageHelper.setAppOpenResume(this, remoteConfig.getBoolean("App_Open_Resume"))
            StorageHelper.setInterViewFile(this, remoteConfig.getBoolean("Inter_view_file"))
            // Main_Tabs_Order is read as a Long and narrowed to Int.
            StorageHelper.setMainTabsOrder(
                this, remoteConfig.getLong("Main_Tabs_Order").toInt()
            )
            StorageHelper.setShowCloseOnExtractPreview(this, remoteConfig.getBoolean("show_close_on_extract_preview"))
        }
        isRemoteFetched = true
        // Called after the flags are stored, because loadNativeLanguage reads the Native_Language
        // setting just written.
        loadNativeLanguage()

        if (isLoadOpenSplashCompleted) onAdFetched()
    }

    private fun onRemoteConfigFailed(e: Exception) {
        // Returning here keeps this path from repeating the join when the completion listener has
        // already handled it.
        if (isRemoteFetched) return
        isRemoteFetched = true
        loadNativeLanguage()

        if (isLoadOpenSplashCompleted) onAdFetched()
    }

    /**
     * Preloads the native ad for the language screen only for non-purchasers on first open with
     * the remote flag on, and only if the app view model holds no ad yet. The loaded ad is posted
     * into that view model for later screens to read.
     */
    private fun loadNativeLanguage() {
        if (!AdManager.getInstance().isPurchased() && FileActionHelper.isFirstOpen(this) && StorageHelper.isNativeLanguageEnabled(this)) {
            val nativeTranslate = App.getAppViewModel()?.nativeTranslate?.value
            if (nativeTranslate == null) {
                InterstitialAdManager.getInstance()
                    .loadNativeAd(
                        this,
                        "ca-app-pub-0000000000000000/0000000003",
                        R.layout.native_admod_language,
                        object : AdCallback() {
                            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                super.onNativeAdLoaded(nativeAd)
                                App.getAppViewModel()?.nativeTranslate?.postValue(nativeAd)
                            }
                        }
                    )
            }
        }
    }

    /**
     * Resolves the intent path again and picks a viewer. Archives are checked first, so they
     * always open in PreviewActivity. Unsupported types show a toast and fall through to
     * MainActivity, as a missing path does. The success event is logged only for archives and
     * documents.
     */
    private fun initLogic() {
        val path = getPathFromData()

        if (path != null) {
            Analytics.setProperty("opened_from_other_app", true)

            Analytics.logEvent("OPEN_OTHER_APP")
            val isArchive = ArchiveExtensions.isKnownArchive(path)
            if (isArchive) {
                Analytics.logEvent("OPEN_OTHER_APP_SUCCESS")
                PreviewActivity.start(this, path, true, this)
                return
            }
            when {
                FileTypeMatcher.isImage(path) || FileTypeMatcher.isGif(path) -> {
                    PreviewImageActivity.start(this, path, true)
                    return
                }

                FileTypeMatcher.isVideo(path) -> {
                    PlayVideoActivity.start(this, path, true)
                    return
                }

                FileTypeMatcher.isAudio(path) -> {
                    PlayAudioActivity.start(this, path, true)
                    return
                }

                FileTypeMatcher.isHtml(path) -> {
                    HTMLPreviewActivity.start(this, path, true)
                    return
                }

                FileTypeMatcher.isDocument(path) -> {
                    Analytics.logEvent("OPEN_OTHER_APP_SUCCESS")
                    ReaderDocumentActivity.start(
                        this, path, true, activity = this
                    )
                    return
                }

                else -> {
                    toast(R.string.not_support_file)
                }
            }
        }

        Analytics.logEvent("OPEN_FROM_LAUNCHER")
        MainActivity.start(this, true)
    }

    /**
     * Language choice comes first, then onboarding, and each is given the incoming path so the
     * file can still be opened later. The splash always finishes, so it never stays on the back
     * stack.
     */
    private fun nextScreen() {
        if (FileActionHelper.getSelectedLanguage(this) == null) {
            if (pathFromData != null) {
                LanguageActivity.start(
                    this,
                    false,
                    pathFromData!!
                )
            } else LanguageActivity.start(
                this
            )
        } else if (!FileActionHelper.isOnboardingDone(this)) {
            if (pathFromData != null) {
                OnBoardingActivity.start(this, pathFromData!!)
            } else OnBoardingActivity.start(this)

        } else {
            initLogic()
        }
        finish()
    }

    /**
     * Any stored permission action is cleared first so a stale callback cannot fire. On R and
     * above a dialog asks before opening Settings; below R the runtime permission is requested.
     */
    @SuppressLint("InlinedApi")
    protected fun requestPermissions(callback: (wasGranted: Boolean) -> Unit) {
        setActionOnPermission(null)
        if (hasStoragePermission()) {
            callback(true)
        } else if (isRPlus()) {
            BooleanChoiceDialog(
                this
            ) { dialog, which ->
                openManageFilesSettings(callback, which)
                dialog.dismiss()
            }.show()
        } else {
            handlePermission(PERMISSION_WRITE_STORAGE, callback)
        }
    }

    /**
     * Asks for storage access; on denial it falls back to checkStoragePermission, which keeps
     * asking until access is granted or the user declines.
     */
    private fun requestStoragePermission(callback: () -> Unit) {
        hasStoragePermission()
        requestPermissions { wasGranted ->
            if (wasGranted) {
                callback()
            } else {
                checkStoragePermission(callback, false)
            }
        }
    }

    /**
     * Handles the return from the storage settings screens on R and above. If access was granted,
     * the stored action runs; if not, the request starts again and loads the splash ad once access
     * is granted.
     */
    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        setAskingPermissions(false)
        if (requestCode == storageRequestCode && isRPlus()) {
            if (hasStoragePermission()) {
                getActionOnPermission()?.invoke(Environment.isExternalStorageManager())
            } else {
                requestStoragePermission { loadOpenSplash() }
            }
        }
    }

    /**
     * Edge-to-edge is enabled before super.onCreate. The config fetch starts at once, in parallel
     * with resolving the path in the background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        wakeUpScreen()
        config.sorting = 1026
        config.sortingConfig = 2
        setContentView(R.layout.activity_splash)

        fetchRemoteConfig()

        Analytics.logScreen("splash")

        // runBackground takes the background job, a result handler and an error handler. On
        // success, a launch that carries a file path gates the splash ad load, and so all
        // navigation, behind storage permission.
        runBackground({
            var path: String? = null
            // The path is resolved only when the intent carries data; an empty result is logged as
            // an analytics event.
            if (this.intent.data != null) {
                path = getPathFromData()
                if (TextUtils.isEmpty(path)) {
                    Analytics.logEvent("path=$path")
                }
            }

            path
        }, {
                pathFromData = it
                Admob.getInstance().setAppResumeAdsDisabled(false)

                if (pathFromData != null) {
                    requestStoragePermission { loadOpenSplash() }
                } else {
                    loadOpenSplash()
                }
        }, {
                pathFromData = null
                Admob.getInstance().setAppResumeAdsDisabled(false)

                if (pathFromData != null) {
                    requestStoragePermission { loadOpenSplash() }
                } else {
                    loadOpenSplash()
                }
        })
    }

    override fun onDestroy() {
        // Paired with wakeUpScreen in onCreate.
        releaseWakeUp()
        super.onDestroy()
    }

    /**
     * Resumes a pending splash ad when the user comes back, passing 1000 to resumeSplashAd. Its
     * callbacks navigate under the same stop/finish/destroy guards as onShowSplash.
     */
    override fun onResume() {
        super.onResume()
        InterstitialAdManager.getInstance().resumeSplashAd(
            this,
            object : AdCallback() {
                override fun onAdFailedToShow(error: AdError?) {
                    super.onAdFailedToShow(error)
                    if (isDestroyed || isStopped || isFinishing) return
                    nextScreen()
                }

                override fun onNextAction() {
                    super.onNextAction()
                    if (isDestroyed || isStopped || isFinishing) return
                    nextScreen()
                }
            }, 1000
        )
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }
}
