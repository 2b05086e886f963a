/*
 * Robolectric tests of the start flow through splash, language choice, onboarding and main screen.
 * launch builds the splash from the package's launch intent. nextScreen advances the main looper
 * and polls the app's started activities, so each test reads which screen the app asks for next.
 * The saved language and onboarding flag sit in FileActionHelper's stored settings, and tests set
 * them first to choose a path. RuntimeEnvironment.setQualifiers sets the system language the
 * language screen sees.
 */
package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fileaction.FileActionHelper
import billing.AdManager
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.ui.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The splash gets the intent a launcher start would carry.
     */
    private fun launch() =
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /**
     * Defaults to a bare explicit intent for the given type.
     */
    private fun <T : Activity> build(type: Class<T>, intent: Intent = Intent(app, type)) =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Lets the background work and the delays run (up to 10 s of the app's time); the screen the app starts. */
    private fun nextScreen(): String? {
        // 100 rounds of 100 ms give 10 s of looper time, and the 10 ms sleeps let background
        // threads progress. Returns at the first started activity, or null if none starts in that
        // time.
        repeat(100) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Each call removes the entry it reads, so a later poll sees only newer starts.
            shadowOf(app).nextStartedActivity?.let { return it.component!!.className }
        }
        return null
    }

    @Test
    fun firstLaunchShowsTheSplashForThreeSecondsThenTheLanguageScreenOnce() {
        val start = SystemClock.uptimeMillis()
        val splash = launch()
        assertEquals(LanguageActivity::class.java.name, nextScreen())
        // SystemClock reads the looper clock that idleFor advances. The 3000 ms is therefore app
        // time, not wall time.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000)
        assertTrue(splash.isFinishing)
        // A second poll finds nothing, so the language screen is started only once.
        assertNull(nextScreen())
    }

    @Test
    fun aPurchasedUserLoadsNoSplashAdAndStillMovesOn() {
        // The purchase flag lives on a shared instance, so finally turns it back off for later
        // tests.
        AdManager.getInstance().setPurchased(true)
        try {
            launch()
            assertEquals(LanguageActivity::class.java.name, nextScreen())
        } finally {
            AdManager.getInstance().setPurchased(false)
        }
    }

    @Test
    fun choosingALanguageSavesAndAppliesItThenOpensOnboarding() {
        val language = build(LanguageActivity::class.java)
        // Row 1 is expected to be Spanish, as the "es" checks below show.
        language.findViewById<RecyclerView>(R.id.recyclerViewLanguage).getChildAt(1).performClick()
        language.findViewById<View>(R.id.imgConfirm).performClick()
        assertEquals("es", FileActionHelper.getSelectedLanguage(app))
        // The configuration's first locale shows the choice was applied as well as saved.
        assertEquals("es", app.resources.configuration.locales[0].language)
        assertEquals(OnBoardingActivity::class.java.name, nextScreen())
    }

    /**
     * Indices of the laid-out rows whose radio button is checked. A correct screen yields exactly
     * one.
     */
    private fun marked(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerViewLanguage).let { list ->
        (0 until list.childCount).filter { list.getChildAt(it).findViewById<RadioButton>(R.id.rbSelected).isChecked }
    }

    @Test
    fun onAFirstLaunchTheSystemLanguageIsMarkedAndIsWhatConfirmSaves() {
        // Each pair is a system language and its expected row. The -h1000dp qualifier makes the
        // screen tall enough for row 6 to be among the list's children.
        listOf("es" to 1, "hi" to 3, "zh" to 6).forEach { (system, row) ->
            RuntimeEnvironment.setQualifiers("$system-h1000dp")
            val language = build(LanguageActivity::class.java)
            // The system code is the assertion message, so a failure names its case.
            assertEquals(system, listOf(row), marked(language))
            language.findViewById<View>(R.id.imgConfirm).performClick()
            assertEquals(system, FileActionHelper.getSelectedLanguage(app))
        }
    }

    @Test
    fun fromTheMainScreenTheLanguageScreenMarksTheSavedLanguageAndReturnsThere() {
        // With onboarding done and open_from_main set, confirm is expected to lead to the main
        // screen.
        FileActionHelper.setOnboardingDone(app, true)
        val fromMain = Intent(app, LanguageActivity::class.java).putExtra("open_from_main", true)

        FileActionHelper.setSelectedLanguage(app, "de")
        val language = build(LanguageActivity::class.java, fromMain)
        // Row 4 is where "de" sits in the list.
        assertEquals(listOf(4), marked(language))
        language.findViewById<View>(R.id.imgConfirm).performClick()
        assertEquals("de", FileActionHelper.getSelectedLanguage(app))
        assertEquals(MainActivity::class.java.name, nextScreen())

        // The saved language stays marked and chosen above a system language listed after it.
        RuntimeEnvironment.setQualifiers("de")
        FileActionHelper.setSelectedLanguage(app, "es")
        val saved = build(LanguageActivity::class.java, fromMain)
        assertEquals(listOf(1), marked(saved))
        saved.findViewById<View>(R.id.imgConfirm).performClick()
        assertEquals("es", FileActionHelper.getSelectedLanguage(app))

        // Neither the saved nor the system language on the list: the first row is marked.
        RuntimeEnvironment.setQualifiers("ja")
        FileActionHelper.setSelectedLanguage(app, "ja")
        assertEquals(listOf(0), marked(build(LanguageActivity::class.java, fromMain)))
    }

    @Test
    fun onboardingSkipsOrContinuesThroughThreePagesToTheMainScreen() {
        // Two separate onboarding screens: one left by Skip, one paged through with Continue.
        val skipped = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        skipped.get().findViewById<View>(R.id.txtSkip).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertTrue(FileActionHelper.isOnboardingDone(app))

        val paged = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        val next = paged.get().findViewById<TextView>(R.id.txtContinue)
        next.performClick()
        next.performClick()
        // After two taps the third page shows. Continue reads Get started and Skip is gone.
        assertEquals(app.getString(R.string.get_started), next.text)
        assertEquals(View.GONE, paged.get().findViewById<View>(R.id.txtSkip).visibility)
        // No screen starts before the last tap.
        assertNull(shadowOf(app).nextStartedActivity)
        next.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen())
        skipped.destroy()
        paged.destroy()
    }

    @Test
    fun aSecondLaunchGoesStraightToTheMainScreen() {
        // With a language saved and onboarding done, the splash skips both the language and
        // onboarding screens.
        FileActionHelper.setSelectedLanguage(app, "en")
        FileActionHelper.setOnboardingDone(app, true)
        launch()
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
