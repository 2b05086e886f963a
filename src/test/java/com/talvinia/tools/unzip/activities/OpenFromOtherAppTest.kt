package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.dialog.BooleanChoiceDialog
import app.dialog.YesNoDialog
import app.explorer.ExplorerFragment
import app.fileaction.FileActionHelper
import app.storage.StoragePermissionActivity
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.ui.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OpenFromOtherAppTest {
    private val app = RuntimeEnvironment.getApplication()

    class Asking : StoragePermissionActivity() {
        fun ask(callback: (Boolean) -> Unit) = requestStoragePermission(callback)
    }

    private fun file(name: String) = File(Environment.getExternalStorageDirectory(), name).apply { parentFile!!.mkdirs(); writeText("x") }

    /** The VIEW intent another app sends; the manifest must hand it to the splash. */
    private fun view(uri: Uri, type: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).setPackage(app.packageName)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return intent.setClass(app, SplashActivity::class.java)
    }

    private fun open(uri: Uri, type: String) = Robolectric.buildActivity(SplashActivity::class.java, view(uri, type)).setup()

    /** Lets the background work and the delays run (up to 10 s of the app's time); the intent of the screen the app starts. */
    private fun next(): Intent? {
        repeat(100) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun waitForDialog(): Dialog {
        repeat(100) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { return it }
        }
        throw AssertionError("no dialog")
    }

    private fun Dialog.answer(yes: Boolean) {
        findViewById<View>(if (yes) R.id.txtAccept else R.id.txtCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(isShowing)
    }

    /** The device's first storage volume, for which all-files access is read; the access not granted yet. */
    @Before
    fun storage() = deviceStorage(granted = false)

    private fun later() {
        FileActionHelper.setSelectedLanguage(app, "en")
        FileActionHelper.setOnboardingDone(app, true)
    }

    @Test
    fun eachKindOfFileOpensInItsScreenOrTheMainScreenWithAToast() {
        allFilesAccess(true)
        // A first run passes the file through the language screen and onboarding.
        val zip = file("Download/a.zip")
        open(Uri.fromFile(zip), "application/zip")
        val language = next()!!
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        Robolectric.buildActivity(LanguageActivity::class.java, language).setup().get().findViewById<View>(R.id.imgConfirm).performClick()
        val onboarding = next()!!
        assertEquals(OnBoardingActivity::class.java.name, onboarding.component!!.className)
        val unsupported = file("Download/b.apk").absolutePath
        val skip = { intent: Intent -> Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get().findViewById<View>(R.id.txtSkip).performClick(); next()!! }
        assertEquals(zip.absolutePath, skip(onboarding).getStringExtra("file_path"))
        assertEquals(MainActivity::class.java.name, skip(Intent(onboarding).putExtra("intent_data", unsupported)).component!!.className)
        assertEquals(app.getString(R.string.not_support_file), ShadowToast.getTextOfLatestToast())

        later()
        fun opens(uri: Uri, type: String): Intent { open(uri, type); return next()!! }
        val preview = opens(Uri.fromFile(zip), "application/zip")
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(zip.absolutePath, preview.getStringExtra("file_path"))
        assertTrue(preview.getBooleanExtra("OPEN_OTHER_APP", false))
        val image = opens(Uri.fromFile(file("DCIM/c.png")), "image/png")
        assertEquals(PreviewImageActivity::class.java.name, image.component!!.className)
        val content = Uri.parse("content://com.example.files/document/report.pdf")
        shadowOf(app.contentResolver).registerInputStream(content, "%PDF".byteInputStream())
        val document = opens(content, "application/pdf")
        assertEquals(ReaderDocumentActivity::class.java.name, document.component!!.className)
        assertEquals("report.pdf", File(document.getStringExtra("INTENT_FILED_FILE_PATH")!!).name)
        ShadowToast.reset()
        assertEquals(MainActivity::class.java.name, opens(Uri.fromFile(File(unsupported)), "application/octet-stream").component!!.className)
        assertEquals(app.getString(R.string.not_support_file), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAllFilesAccessTheSplashAsksAndGoesOnOnlyOnceItIsGranted() {
        later()
        val zip = Uri.fromFile(file("Download/a.zip"))
        /** The answers in the dialogs, then the settings screen's outcome, or null when it is never opened. */
        fun launch(vararg answers: Boolean, grant: Boolean?): SplashActivity {
            val splash = open(zip, "application/zip").get()
            answers.forEachIndexed { i, yes ->
                waitForDialog().also { assertTrue(it is BooleanChoiceDialog == (i == 0 || answers[i - 1])) }.answer(yes)
                if (!yes) return@forEachIndexed
                val settings = shadowOf(splash).nextStartedActivityForResult
                assertEquals(201, settings.requestCode)
                assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
                assertEquals("package:${app.packageName}", settings.intent.dataString)
                shadowOf(app).clearNextStartedActivities()
                allFilesAccess(i == answers.size - 1 && grant == true)
                shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null)
            }
            return splash
        }

        // Allowed but not granted in the settings screen, asked again, then granted there.
        launch(true, true, grant = true)
        assertEquals(PreviewActivity::class.java.name, next()!!.component!!.className)
        // Refused: asked to open the settings once more (YesNoDialog), and granted there.
        allFilesAccess(false)
        launch(false, true, grant = true)
        assertEquals(PreviewActivity::class.java.name, next()!!.component!!.className)
        // Refused twice: the app closes.
        allFilesAccess(false)
        val refused = launch(false, false, grant = null)
        assertTrue(refused.isFinishing)
        assertNull(next())
    }

    @Test
    fun fromTheLauncherWithoutAccessTheMainScreenAsksAndListsTheStorageOnceGranted() {
        later()
        file("a.txt")
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, next()!!).setup().get()
        val view = (main.supportFragmentManager.findFragmentByTag("ExplorerFragment") as ExplorerFragment).explorerItemsView
        waitFor { "a.txt" in names(view) }
        waitForDialog().answer(true)
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        assertEquals("package:${app.packageName}", settings.intent.dataString)
        // Granted in the settings screen: the list is read again and shows what came meanwhile.
        file("b.txt")
        allFilesAccess(true)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        waitFor { "b.txt" in names(view) }
        // With access already granted nothing is asked.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theStoragePermissionScreenReportsTheAnswerAndTheSettingsResult() {
        val answers = mutableListOf<Boolean>()
        val activity = Robolectric.buildActivity(Asking::class.java).setup().get()
        activity.ask { answers += it }
        waitForDialog().answer(false)
        activity.ask { answers += it }
        waitForDialog().answer(true)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals("package:${app.packageName}", settings.intent.dataString)
        allFilesAccess(true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        activity.ask { answers += it }
        assertEquals(listOf(false, true, true), answers)
    }
}
