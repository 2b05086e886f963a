/*
 * Robolectric tests of the search screen, opened from the main screen's search icon over a folder
 * of seeded files. The init block registers storage, makes Rx's io scheduler run work where it is
 * started, and writes the files; the @After method resets the Rx hooks. Every query goes through
 * listed. It checks that the progress bar still shows 1 ms before the 500 ms pause ends, waits for
 * the bar to go, and only then reads the stored results.
 */
package com.talvinia.tools.unzip.activities

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.explorer.ExplorerFragment
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import extensions.config
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val dir = File(Environment.getExternalStorageDirectory(), "search-test")
    /**
     * The only folder whose name contains the word, so a folder result must lead here.
     */
    private val folder = File(dir, "docs/old/c-Resumes")

    init {
        deviceStorage()
        // Each search runs where it is started, so none is left in flight when the test types.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The names vary case, accents, depth, hidden files and folders, and include one empty
        // file. other.txt is the only name without the word.
        mapOf(
            "a-RESUME.doc" to "x", "docs/b-résumé-notes.txt" to "x", "docs/old/c-Resumes/d-resume.txt" to "x",
            "docs/empty-resume.txt" to "", ".resume-hidden.txt" to "x", ".cache/resume-thumb.txt" to "x", "other.txt" to "x",
        ).forEach { (name, text) -> File(dir, name).apply { parentFile!!.mkdirs() }.writeText(text) }
    }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Properties and init run in declaration order, so the main screen is built after the files
     * are on disk and the Rx hook is set.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun explorer(search: SearchActivity) =
        search.findViewById<View>(R.id.layoutContent).findViewById<ExplorerItemsView>(R.id.items_fragment)

    /**
     * The main screen's explorer is found through its fragment tag.
     */
    private fun mainFolder() = (main.get().supportFragmentManager.findFragmentByTag("ExplorerFragment") as ExplorerFragment).explorerItemsView

    /** The search screen, opened from the main screen's search icon while it shows [dir]. */
    private fun openSearch(): SearchActivity {
        mainFolder().openPath(dir.path)
        main.get().findViewById<View>(R.id.imgSearch).performClick()
        // The icon only asks for the activity. The test builds the search screen from that intent.
        val intent = shadowOf(main.get()).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The adapter appears once the search screen's explorer has set up its list.
        waitFor { explorer(search).getRecyclerAdapter() != null }
        return search
    }

    /** Types [text], lets the 500 ms pause pass and returns the names listed. */
    private fun type(search: SearchActivity, text: String) = listed(search) { search.findViewById<EditText>(R.id.editSearch).setText(text) }

    private fun listed(search: SearchActivity, edit: () -> Unit): List<String> {
        edit()
        // At 499 ms the pause has not ended, so the bar must show. The last millisecond then
        // completes the 500 ms.
        looper.idleFor(Duration.ofMillis(499))
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.progressBar).visibility)
        looper.idleFor(Duration.ofMillis(1))
        waitFor { search.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return explorer(search).storedItems.map { it.name }
    }

    @Test
    fun findsFilesAndFoldersAtEveryDepthIgnoringCaseAndAccentsSkippingHiddenAndEmptyOnes() {
        val search = openSearch()
        assertEquals(View.GONE, explorer(search).findViewById<View>(R.id.ctlBreadCrumbs).visibility)
        // " Résumé" with its leading space and accents must match RESUME, résumé and Resumes.
        // Hidden entries, the file under .cache and the empty file are absent.
        assertEquals(listOf("a-RESUME.doc", "b-résumé-notes.txt", "c-Resumes", "d-resume.txt"), type(search, " Résumé"))
        // "Please wait…" lies in the loading panel, which goes when the results land.
        assertFalse(explorer(search).findViewById<View>(R.id.tvPlaceholder).isShown)

        // Temporary mode adds the hidden file and the file under .cache, and the dot-named file
        // sorts first. The empty file is still left out.
        search.config.isTemporaryModeOn = true
        assertEquals(
            listOf(".resume-hidden.txt", "a-RESUME.doc", "b-résumé-notes.txt", "c-Resumes", "d-resume.txt", "resume-thumb.txt"),
            type(search, "resume")
        )
    }

    @Test
    fun anUnknownWordFindsNothingAndAClearedQueryListsNothing() {
        val search = openSearch()
        // Before anything is typed the list is empty.
        assertTrue(explorer(search).storedItems.isEmpty())
        assertEquals(emptyList<String>(), type(search, "nowhere"))
        assertEquals(listOf("other.txt"), type(search, "other"))
        // The clear icon starts an empty query, which also goes through the pause and lists
        // nothing.
        assertEquals(emptyList<String>(), listed(search) { search.findViewById<View>(R.id.imgCleanSearch).performClick() })
        search.findViewById<View>(R.id.txtCancel).performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun aFolderResultOpensTheMainScreenOnIt() {
        val search = openSearch()
        type(search, "resumes")
        val list = explorer(search).getRecyclerView()
        Thread.sleep(400) // the list takes no click within 400 ms (wall clock) of the last one, or of its start
        // Row 0 is c-Resumes, the only name containing "resumes".
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The main screen lies under the search: Android hands it the intent (single top, clear top).
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(search.isFinishing)
        main.newIntent(intent)
        // The main explorer now shows the matched folder.
        assertEquals(folder.path, mainFolder().currentPath)
    }
}
