/*
 * Drives the document, media and history category screens the way a user reaches them. Each test
 * writes files under external storage, opens MainActivity and taps a bottom navigation item. It
 * then builds CategoryMainActivity from the intent MainActivity started. Helpers reach a tab's
 * list through the TabLayout and the ViewPager's FragmentsPagerAdapter, read the row names in
 * adapter order, and poll while background scans fill the lists. Every helper reads the shared
 * activity field, so open, or a direct build, must run first.
 */
package com.talvinia.tools.unzip.activities

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.filemanager.list.FragmentsPagerAdapter
import com.base.lqlbasecode.ultility.RxBus
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.material.tabs.TabLayout
import com.talvinia.tools.data.CompressDatabase
import events.RefreshEvent
import extensions.config
import model.CompressRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The three category screens, each opened from the main screen's bottom navigation on files made in the app's storage. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CategoryScreensTest {
    private val home = Environment.getExternalStorageDirectory()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by open or directly by a test. Every helper after it reads this field.
     */
    private lateinit var activity: CategoryMainActivity

    /**
     * The bytes are zeros, and only their count matters: it sets the order under size sorting.
     * Parent folders are made for nested names such as notes/n.txt.
     */
    private fun file(name: String, bytes: Int) = File(home, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    /** Taps [item] in the main screen's bottom navigation and starts the screen that it asks for. */
    private fun open(item: Int) {
        deviceStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicking the navigation item makes MainActivity start the category screen. That start is
        // only recorded, so the next line builds the screen by hand.
        main.findViewById<View>(item).performClick()
        // The category screen is built from the very intent MainActivity started, so its extras
        // are the ones the app itself sends.
        activity = Robolectric.buildActivity(CategoryMainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private val tabs get() = activity.findViewById<TabLayout>(R.id.tabLayout)

    private fun titles() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /** Selects tab [i] and gives its list. */
    private fun list(i: Int): RecyclerView {
        // Selecting the tab and then running 500 ms of the main looper lets the pager switch pages
        // and lay out the list.
        tabs.getTabAt(i)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val pages = activity.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentsPagerAdapter<*>
        // requireView throws if this page's view has not been created yet.
        return pages.getItem(i).requireView().findViewById(R.id.items_list)
    }

    /**
     * Only rows laid out as children are seen, so a list taller than the 1000 dp screen would be
     * cut short. Children are sorted by adapter position because their child order need not match
     * the list order.
     */
    private fun rows(i: Int) = list(i).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.sortedBy { l.getChildAdapterPosition(it) } }

    private fun names(i: Int) = rows(i).map { it.findViewById<TextView>(R.id.item_name).text.toString() }

    /** Runs the main looper while the storage scans land, until tab [i] lists [expected]; else fails. */
    private fun await(i: Int, expected: List<String>) {
        // Each read goes through list, which reselects the tab and idles the looper for 500 ms.
        // Every poll therefore also delivers results posted to the main thread.
        var last = names(i)
        // Polls at most 100 times, 20 ms apart. On a timeout the assertion below reports the last
        // list it saw.
        for (n in 0 until 100) {
            if (last == expected) return
            Thread.sleep(20)
            last = names(i)
        }
        assertEquals(expected, last)
    }

    /** Taps the row [name] of tab [i] (after the list's 400 ms against double taps) and gives the intent that it started. */
    private fun tap(i: Int, name: String): Intent {
        // Waits out the 400 ms window in which the list ignores a second tap.
        Thread.sleep(400)
        rows(i).first { it.findViewById<TextView>(R.id.item_name).text == name }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent the row's tap started, taken from the category screen's shadow.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun documentsInTheirTabsSortedFromThePopupOpenInTheReaderAndHiddenOnesWhenShown() {
        // Sizes are chosen so that size order is unique: 60, 50, 40, 30, 20, 10. n.txt is in a
        // subfolder, .h.txt is hidden, and x.jpg is not a document.
        file("w.docx", 40); file("s.xlsx", 30); file("p.pptx", 20); file("d.pdf", 50); file("t.txt", 10)
        file("notes/n.txt", 60); file(".h.txt", 5); file("x.jpg", 70)
        open(R.id.category_document)
        assertEquals(listOf("ALL", "DOC", "EXCEL", "PPT", "PDF", "TXT"), titles())
        val popup = { radio: Int ->
            activity.findViewById<View>(R.id.include).findViewById<View>(R.id.imgSort).performClick()
            shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(radio).performClick()
        }
        popup(R.id.rdSizeLargest)
        // Largest first gives n.txt 60, d.pdf 50, w.docx 40, s.xlsx 30, p.pptx 20, t.txt 10. The
        // hidden file and the jpg are left out.
        await(0, listOf("n.txt", "d.pdf", "w.docx", "s.xlsx", "p.pptx", "t.txt"))
        // Tabs 1 to 5 are DOC, EXCEL, PPT, PDF and TXT. TXT keeps the size order, so n.txt (60)
        // comes before t.txt (10), which shows the subfolder is scanned too.
        listOf(listOf("w.docx"), listOf("s.xlsx"), listOf("p.pptx"), listOf("d.pdf"), listOf("n.txt", "t.txt"))
            .forEachIndexed { i, expected -> await(i + 1, expected) }
        popup(R.id.rdNameAZ)
        await(0, listOf("d.pdf", "n.txt", "p.pptx", "s.xlsx", "t.txt", "w.docx"))

        // Glide loads a document's icon into its row.
        waitFor { rows(4).single().findViewById<ImageView>(R.id.item_file_dir_icon).drawable != null }
        // Tab 4 is PDF, whose single row is d.pdf.
        val reader = tap(4, "d.pdf")
        assertEquals(ReaderDocumentActivity::class.java.name, reader.component!!.className)
        assertEquals(File(home, "d.pdf").absolutePath, reader.getStringExtra("INTENT_FILED_FILE_PATH"))

        // Hidden files are switched on in the config, and the refresh event makes the lists
        // rescan.
        activity.config.showHidden = true
        RxBus.publish(RefreshEvent())
        // Under A to Z, .h.txt comes first because '.' sorts before letters.
        await(0, listOf(".h.txt", "d.pdf", "n.txt", "p.pptx", "s.xlsx", "t.txt", "w.docx"))
    }

    @Test
    fun mediaInTheirTabsOpenInTheirViewersAndADeletedOneLeaves() {
        file("p.jpg", 10); file("v.mp4", 20); file("s.mp3", 30); file("t.txt", 40)
        app.config.sortingConfig = 1
        open(R.id.category_media)
        assertEquals(listOf("ALL", "PHOTO", "VIDEO", "AUDIO"), titles())
        // This is name order; by size (10, 30, 20 bytes) it would be p.jpg, v.mp4, s.mp3. t.txt is
        // not media, so it is left out.
        await(0, listOf("p.jpg", "s.mp3", "v.mp4"))
        // Tabs 1 to 3 are PHOTO, VIDEO and AUDIO, and each holds exactly its own file.
        mapOf(1 to "p.jpg", 2 to "v.mp4", 3 to "s.mp3").forEach { (i, name) -> assertEquals(listOf(name), names(i)) }

        // Each typed tab opens its own viewer with the file's absolute path in file_path.
        mapOf(1 to ("p.jpg" to PreviewImageActivity::class), 2 to ("v.mp4" to PlayVideoActivity::class), 3 to ("s.mp3" to PlayAudioActivity::class))
            .forEach { (i, pair) ->
                val viewer = tap(i, pair.first)
                assertEquals(pair.second.java.name, viewer.component!!.className)
                assertEquals(File(home, pair.first).absolutePath, viewer.getStringExtra("file_path"))
            }

        // A viewer that deletes its file tells the lists through RxBus.deletePath.
        File(home, "s.mp3").delete()
        // postValue hands the path to the main thread later. The looper runs that await does
        // inside list let it arrive.
        RxBus.deletePath.postValue(File(home, "s.mp3").absolutePath)
        await(3, emptyList())
        // The deleted file leaves the ALL tab too, not only AUDIO.
        assertEquals(listOf("p.jpg", "v.mp4"), names(0))
    }

    @Test
    fun aRecreatedScreenHoldsItsCategoryOnceAndListsItsFilesInTheRestoredTabs() {
        file("p.jpg", 10)
        deviceStorage()
        val intent = Intent(app, CategoryMainActivity::class.java).putExtra("intent_category_type", "category_media")
        // recreate destroys the screen and rebuilds it from its saved state.
        activity = Robolectric.buildActivity(CategoryMainActivity::class.java, intent).setup().recreate().get()
        // A single fragment in frMain means the restored category was not added a second time on
        // top of the restored one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.id == R.id.frMain })
        // Tab 1 is PHOTO.
        await(1, listOf("p.jpg"))
    }

    @Test
    fun aCategoryScreenWhoseViewIsBuiltAgainKeepsItsTabsAndFillsThem() {
        file("p.jpg", 10); file("d.pdf", 20)
        // Pairs a navigation item with a tab to check: PHOTO for media and PDF for document. The
        // -1 for history means only its titles are compared, since this test writes no history
        // records.
        listOf(R.id.category_media to 1, R.id.category_document to 4, R.id.category_history to -1).forEach { (item, tab) ->
            open(item)
            val shown = titles()
            val fragments = activity.supportFragmentManager
            val screen = fragments.findFragmentById(R.id.frMain)!!
            // Detach and attach destroy and rebuild the fragment's view but keep the fragment
            // itself.
            fragments.beginTransaction().detach(screen).commitNow()
            fragments.beginTransaction().attach(screen).commitNow()
            assertEquals(shown, titles())
            if (tab > 0) await(tab, listOf(if (tab == 1) "p.jpg" else "d.pdf"))
        }
    }

    @Test
    fun historyListsRecordedArchivesAndExtractedFoldersWithTheirCountAndAFolderOpensInTheMainScreen() {
        val archive = file("arc.zip", 10)
        file("arc/in.txt", 5)
        // The database outlives a test in Robolectric's sandbox: start from an empty history.
        CompressDatabase.getInstance(app).clearAllTables()
        val dao = CompressDatabase.getInstance(app).compressDao()
        // Three records are written: an existing archive, an extracted folder, and a path with no
        // file behind it. gone.zip does not appear in the list below.
        dao.insert(CompressRecord(archive.absolutePath, "compress_file"))
        dao.insert(CompressRecord(File(home, "arc").absolutePath, "extract_file"))
        dao.insert(CompressRecord(File(home, "gone.zip").absolutePath, "compress_file"))
        open(R.id.category_history)
        assertEquals(listOf(activity.getString(R.string.tab_compressed), activity.getString(R.string.tab_extracted)), titles())
        await(0, listOf("arc.zip"))
        await(1, listOf("arc"))
        // The folder arc holds only in.txt.
        assertEquals("1 item", rows(1).single().findViewById<TextView>(R.id.item_file_dir_count).text.toString())

        val main = tap(1, "arc")
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(File(home, "arc").absolutePath, main.getStringExtra(MainActivity.EXTRA_PATH))
        // Tapping a folder starts the main screen on that path and finishes the category screen.
        assertTrue(activity.isFinishing)
    }
}
