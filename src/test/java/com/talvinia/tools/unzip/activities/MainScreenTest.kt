/*
 * Exercises the main screen's file list: listing, sorting, refreshing, creating, renaming,
 * deleting, sharing and opening. start() writes a fixed tree with chosen sizes and dates, opens
 * MainActivity, and waits until every top-level entry is listed. Helpers read the
 * ExplorerFragment's rows in adapter order and click the way a user does, waiting out frames and
 * the list's 400 ms guard. They open a row's more menu or a selection's bottom menu and find views
 * by their visible text. await polls while advancing the main looper's clock, so delayed work
 * lands. Share and open results are read from the chooser intent.
 */
package com.talvinia.tools.unzip.activities

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.explorer.ExplorerFragment
import com.base.commons.views.Breadcrumbs
import com.talvinia.tools.ui.views.BottomMainMenuView
import com.fastziprar.fileachiver.rarextractor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Calendar

/** The eight jobs of the main screen, each driven through its views on folders made in the app's storage. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MainScreenTest {
    private val home = Environment.getExternalStorageDirectory()
    private lateinit var activity: MainActivity

    /**
     * Found by tag each time it is read, so it always gives the current fragment's view.
     */
    private val explorer get() = (activity.supportFragmentManager.findFragmentByTag("ExplorerFragment") as ExplorerFragment).explorerItemsView
    private val list get() = explorer.getRecyclerView()

    private fun file(name: String, bytes: Int, year: Int) = File(home, name).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
        // Sets the date to noon on 15 March of the given year, in local time. The date column
        // shows it as 15/03/2020.
        setLastModified(Calendar.getInstance().apply { set(year, Calendar.MARCH, 15, 12, 0) }.timeInMillis)
    }

    /** The main screen on home: folder docs (x.txt, sub/y.txt), a.txt 3 B 2020, b.bin 2 kB 2021, c.log 10 B 2019. */
    private fun start() {
        // Sizes are a.txt 3 B, b.bin 2048 B and c.log 10 B. Years are 2020, 2021 and 2019, with
        // docs' files from 2018, so name, size and date each give a different order.
        file("docs/x.txt", 1, 2018)
        file("docs/sub/y.txt", 1, 2018)
        file("a.txt", 3, 2020)
        file("b.bin", 2048, 2021)
        file("c.log", 10, 2019)
        deviceStorage()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the list shows as many rows as home has entries.
        await(home.list()!!.size) { names().size }
    }

    /** Runs the main looper and its clock while background work lands, until [actual] gives [expected]; else fails. */
    private fun <T> await(expected: T, actual: () -> T) {
        // Each round advances the main looper's clock by 500 ms and sleeps 20 ms for background
        // threads. It stops after 100 rounds and fails with the last value seen.
        var last = actual()
        for (i in 0 until 100) {
            if (last == expected) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            last = actual()
        }
        assertEquals(expected, last)
    }

    /**
     * Only laid-out children count, sorted by adapter position because child order need not match
     * list order.
     */
    private fun rows(): List<View> = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.item_name).text.toString() }

    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.item_name).text == name }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** A click as a hand makes it: after the last frame, and (for a row) not within the 400 ms of the last one that the list ignores. */
    private fun click(view: View, long: Boolean = false) {
        // Only rows wait out the list's 400 ms guard; other views are clicked at once.
        if (view.parent == list) Thread.sleep(400)
        // Lets pending frames and animations finish first, so the click lands on a settled view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        if (long) view.performLongClick() else view.performClick()
        // Runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view under [root] that shows [text]. */
    private fun viewWithText(root: View, text: String): View {
        // Only a visible TextView whose text matches exactly is returned.
        if (root is TextView && root.text.toString() == text && root.visibility == View.VISIBLE) return root
        // Searches depth first. runCatching swallows a child's miss so the next sibling is tried,
        // and the first match in child order wins.
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return viewWithText(root.getChildAt(i), text) }
        throw NoSuchElementException(text)
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The item menu of a row (its more button), then the action named [action]. */
    private fun itemMenu(name: String, action: String) {
        click(row(name).findViewById(R.id.imgMoreFile))
        click(viewWithText(latestDialog().window!!.decorView, action))
    }

    /** Long-clicks the first row, clicks the others: they are selected. */
    private fun select(vararg names: String) {
        click(row(names[0]), long = true)
        names.drop(1).forEach { click(row(it)) }
        // A visible bottom menu shows that selection mode began.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_menu).visibility)
    }

    private fun bottomMenu(action: String) = click(viewWithText(activity.findViewById(R.id.bottom_menu), action))

    private fun chooser(): Intent {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        // The chooser wraps the real intent in EXTRA_INTENT.
        return started.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun shared(): List<String> =
        chooser().getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
            .map { File(it.path!!.removePrefix("/root")).relativeTo(home.canonicalFile).path }.sorted()

    @Test
    fun listsFoldersFirstWithSizesAndDatesOpensFoldersAndGoesBackByBreadcrumbAndBack() {
        start()
        // Folders come first, then files from newest to oldest: b.bin 2021, a.txt 2020, c.log
        // 2019. By size, c.log (10 B) would come before a.txt (3 B).
        assertEquals(listOf("docs", "b.bin", "a.txt", "c.log"), names())
        // docs holds x.txt and sub. The count is filled in later, hence the await.
        await("2 items") { text(row("docs"), R.id.item_file_dir_count) }
        assertEquals("3 B", text(row("a.txt"), R.id.item_file_dir_count))
        // 2048 B shows as "2 kB".
        assertEquals("2 kB", text(row("b.bin"), R.id.item_file_dir_count))
        assertEquals("15/03/2020", text(row("a.txt"), R.id.item_date))

        click(row("docs"))
        await(listOf("sub", "x.txt")) { names() }
        click(row("sub"))
        await(listOf("y.txt")) { names() }
        val crumbs = explorer.findViewById<Breadcrumbs>(R.id.breadcrumbs)
        // The crumbs are home, docs and sub.
        assertEquals(3, crumbs.getItemCount())

        // A crumb's text includes its "  >  " separator.
        click(viewWithText(crumbs, "  >  docs"))
        await(listOf("sub", "x.txt")) { names() }
        // Back goes up one folder, and at home it finishes the activity.
        activity.onBackPressed()
        await(listOf("docs", "b.bin", "a.txt", "c.log")) { names() }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sortsByNameSizeAndDateBothWaysFromThePopupAndFromTheDialog() {
        start()
        // docs stays first in every order, since folders lead. Largest first is b.bin 2048, c.log
        // 10, a.txt 3.
        val popupOrders = mapOf(
            R.id.rdNameAZ to "a.txt b.bin c.log", R.id.rdNameZA to "c.log b.bin a.txt",
            R.id.rdSizeLargest to "b.bin c.log a.txt", R.id.rdSizeSmallest to "a.txt c.log b.bin",
            R.id.rdDateNew to "b.bin a.txt c.log", R.id.rdDateOld to "c.log a.txt b.bin",
        )
        popupOrders.forEach { (radio, order) ->
            click(explorer.findViewById(R.id.imgSort))
            click(shadowOf(activity.application).latestPopupWindow.contentView.findViewById(radio))
            await("docs $order") { names().joinToString(" ") }
        }

        val dialogOrders = listOf(
            Triple(R.id.sorting_dialog_radio_name, R.id.sorting_dialog_radio_descending, "c.log b.bin a.txt"),
            Triple(R.id.sorting_dialog_radio_size, R.id.sorting_dialog_radio_ascending, "a.txt c.log b.bin"),
            Triple(R.id.sorting_dialog_radio_size, R.id.sorting_dialog_radio_descending, "b.bin c.log a.txt"),
            Triple(R.id.sorting_dialog_radio_last_modified, R.id.sorting_dialog_radio_ascending, "c.log a.txt b.bin"),
            Triple(R.id.sorting_dialog_radio_last_modified, R.id.sorting_dialog_radio_descending, "b.bin a.txt c.log"),
            Triple(R.id.sorting_dialog_radio_name, R.id.sorting_dialog_radio_ascending, "a.txt b.bin c.log"),
        )
        dialogOrders.forEach { (type, way, order) ->
            click(activity.findViewById<View>(R.id.constraintLayout3).findViewById(R.id.imgSort))
            val dialog = latestDialog() as AlertDialog
            click(dialog.findViewById<View>(type)!!)
            click(dialog.findViewById<View>(way)!!)
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
            await("docs $order") { names().joinToString(" ") }
        }
        // The list's popup shows the dialog's last choice.
        click(explorer.findViewById(R.id.imgSort))
        // The popup marks the dialog's last choice, name ascending.
        assertTrue(shadowOf(activity.application).latestPopupWindow.contentView.findViewById<RadioButton>(R.id.rdNameAZ).isChecked)
    }

    @Test
    fun pullToRefreshShowsAFileAddedMeanwhile() {
        start()
        file("new.txt", 1, 2022)
        val swipe = explorer.findViewById<SwipeRefreshLayout>(R.id.items_swipe_refresh)
        val time = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        // Builds one downward drag from y 10 to 800 in 20 px steps. Every event shares the same
        // down time, so the events form a single gesture.
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 20..800 step 20) swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 820, MotionEvent.ACTION_UP, x, 800f, 0))
        // The spinner's animation calls the refresh listener when a drawn frame ends it. Robolectric steps the
        // animation without drawing, so its end is told to the spinner here, as that frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The only child besides the list is the spinner.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it !== list }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        // new.txt is from 2022, the newest, so it lands right after docs.
        await(listOf("docs", "new.txt", "b.bin", "a.txt", "c.log")) { names() }
    }

    @Test
    fun createsAFolderFromTheFabAndRefusesAnEmptyOrTakenName() {
        start()
        click(activity.findViewById(R.id.itemsFab))
        val dialog = latestDialog()
        val name = dialog.findViewById<EditText>(R.id.edtFolderName)
        val ok = dialog.findViewById<View>(R.id.btnOk)
        // An empty name is refused, then a taken one, and the dialog stays open throughout.
        click(ok)
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast())
        name.setText("docs")
        click(ok)
        assertEquals(activity.getString(R.string.name_taken), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        name.setText("new folder")
        click(ok)
        assertFalse(dialog.isShowing)
        assertTrue(File(home, "new folder").isDirectory)
        // The test does not fix which of the two folders comes first, so they are compared after
        // sorting.
        await(listOf("docs", "new folder", "b.bin", "a.txt", "c.log")) { names().take(2).sorted() + names().drop(2) }

        // Another app puts a file where the open folder was: no folder can be made there, and the user is told.
        click(row("docs"))
        await(listOf("sub", "x.txt")) { names() }
        // The open folder is replaced by a plain file of the same name, so creating a folder
        // inside it must fail.
        File(home, "docs").deleteRecursively()
        File(home, "docs").writeText("")
        click(activity.findViewById(R.id.itemsFab))
        latestDialog().findViewById<EditText>(R.id.edtFolderName).setText("more")
        click(latestDialog().findViewById(R.id.btnOk))
        assertEquals(activity.getString(R.string.unknown_error_occurred), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun renamesAFileAndAFolderAndRefusesInvalidTakenOrUnchangedNames() {
        // c.txt is made so that typing "c" collides with it; the dialog edits the name without its
        // extension.
        file("c.txt", 1, 2017)
        start()
        itemMenu("a.txt", activity.getString(R.string.rename))
        val dialog = latestDialog()
        val name = dialog.findViewById<EditText>(R.id.edtNewName)
        val confirm = dialog.findViewById<View>(R.id.txtConfirm)
        assertEquals("a", name.text.toString())
        // The three refusals are: a slash is invalid, "c" is taken as c.txt, and "a" is unchanged.
        listOf("x/y" to R.string.invalid_name, "c" to R.string.name_taken, "a" to R.string.new_name_must_be_different)
            .forEach { (typed, message) ->
                name.setText(typed)
                click(confirm)
                assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast())
            }
        name.setText("notes")
        click(confirm)
        assertFalse(dialog.isShowing)
        assertTrue(File(home, "notes.txt").isFile)
        // notes.txt holds the place a.txt had, so the rename keeps the file's date.
        await(listOf("docs", "b.bin", "notes.txt", "c.log", "c.txt")) { names() }

        select("docs")
        assertNull(activity.findViewById<BottomMainMenuView>(R.id.bottom_menu).findItemById(R.id.bottom_menu))
        bottomMenu(activity.getString(R.string.rename))
        val folderDialog = latestDialog()
        assertEquals("docs", folderDialog.findViewById<EditText>(R.id.edtNewName).text.toString())
        folderDialog.findViewById<EditText>(R.id.edtNewName).setText("papers")
        click(folderDialog.findViewById(R.id.txtConfirm))
        // The folder's contents move with it.
        assertTrue(File(home, "papers/x.txt").isFile)
        await(listOf("papers", "b.bin", "notes.txt", "c.log", "c.txt")) { names() }
    }

    @Test
    fun deletesOneItemAndSeveralSelectedItemsAfterConfirming() {
        start()
        itemMenu("a.txt", activity.getString(com.base.commons.R.string.delete))
        // txtDelete is the confirm button of the delete dialog.
        click(latestDialog().findViewById(R.id.txtDelete))
        assertFalse(File(home, "a.txt").exists())
        await(listOf("docs", "b.bin", "c.log")) { names() }

        select("docs", "c.log")
        bottomMenu(activity.getString(R.string.more))
        // The first dialog is the More menu. Delete opens a confirmation, and nothing is removed
        // before it is confirmed.
        click(viewWithText(latestDialog().window!!.decorView, activity.getString(R.string.delete)))
        assertTrue(File(home, "docs").exists() && File(home, "c.log").exists())
        click(latestDialog().findViewById(R.id.txtDelete))
        assertFalse(File(home, "docs").exists() || File(home, "c.log").exists())
        await(listOf("b.bin")) { names() }
    }

    @Test
    fun sharesOneFileAFoldersFilesAndSeveralSelectedItems() {
        start()
        itemMenu("a.txt", activity.getString(com.base.commons.R.string.share))
        assertEquals(listOf("a.txt"), shared())

        select("docs")
        bottomMenu(activity.getString(R.string.more))
        click(viewWithText(latestDialog().window!!.decorView, activity.getString(R.string.share_file)))
        // A shared folder sends its files, found recursively, not the folder itself.
        assertEquals(listOf("docs/sub/y.txt", "docs/x.txt"), shared())

        select("docs", "c.log")
        bottomMenu(activity.getString(R.string.more))
        click(viewWithText(latestDialog().window!!.decorView, activity.getString(R.string.share_file)))
        // Files from a selected folder and a selected file go out together in one share.
        assertEquals(listOf("c.log", "docs/sub/y.txt", "docs/x.txt"), shared())
    }

    @Test
    fun opensAFileWithTheViewChooserAndItsMimeType() {
        start()
        itemMenu("a.txt", activity.getString(R.string.open_with_file))
        val view = chooser()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // After /root is stripped, the data path equals the file's canonical path.
        assertEquals(File(home, "a.txt").canonicalPath, view.data!!.path!!.removePrefix("/root"))
    }
}
