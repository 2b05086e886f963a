/*
 * Robolectric tests of app features built on the shared base library: the sorting dialog's saved
 * choice as the lists read it, one settings store behind two config views, the compress history
 * DAO, and the intents for sharing and opening paths. Each test runs against its own created
 * TestActivity, and dialog work is flushed by idling the main looper before anything is asserted.
 */
package app

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import app.dialog.SortingDialog
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.baseConfig
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.data.CompressDatabase
import extensions.config
import extensions.openPath
import extensions.sharePaths
import model.CompressRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedClassesTest {
    /**
     * A minimal concrete BaseSimpleActivity, so the tests have a real Activity for dialogs,
     * settings and started intents.
     */
    class TestActivity : BaseSimpleActivity() {
        override fun getAppIconIDs() = arrayListOf<Int>()
        override fun getAppLauncherName() = "test"
    }

    private val activity = Robolectric.buildActivity(TestActivity::class.java).create().get()

    /**
     * Drives the real dialog: it picks the criterion and descending order, sets the folder-only
     * box and confirms. It then idles the looper so that work posted by the click finishes before
     * the caller reads settings.
     */
    private fun sortWithDialog(path: String, radio: Int, forThisFolder: Boolean) {
        SortingDialog(activity, path) {}
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<RadioButton>(radio)!!.isChecked = true
        dialog.findViewById<RadioButton>(R.id.sorting_dialog_radio_descending)!!.isChecked = true
        dialog.findViewById<CheckBox>(R.id.sorting_dialog_use_for_this_folder)!!.isChecked = forThisFolder
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun preferencesWrittenUnderOneNameAreReadUnderAnother() {
        // the sorting dialog writes, the lists read the folder's sorting
        sortWithDialog("/storage/a", R.id.sorting_dialog_radio_size, forThisFolder = true)
        // A folder-only choice is stored for that folder alone: 4 or 0x400 is 1028, while another
        // folder still reads 1026.
        assertEquals(4 or 0x400, activity.config.getFolderSorting("/storage/a"))
        assertEquals(1026, activity.config.getFolderSorting("/storage/b"))
        // Without the box the choice reaches every folder, including /storage/a, which had its own
        // entry: both now read 1 or 0x400.
        sortWithDialog("/storage/a", R.id.sorting_dialog_radio_name, forThisFolder = false)
        assertEquals(1 or 0x400, activity.config.getFolderSorting("/storage/a"))
        assertEquals(1 or 0x400, activity.config.getFolderSorting("/storage/b"))

        // the base library's settings and the app's are one store
        activity.baseConfig.OTGPath = "/mnt/usb"
        assertEquals("/mnt/usb", activity.config.OTGPath)
    }

    @Test
    fun compressRecordIsStoredAndReadBack() {
        // Records are inserted with id 0 so that the key is generated; getAll is expected to
        // return the later insert first.
        val dao = CompressDatabase.getInstance(activity).compressDao()
        dao.insert(CompressRecord("/storage/a.zip", "compress_file"))
        dao.insert(CompressRecord("/storage/a", "extract_file"))
        assertEquals(listOf("/storage/a" to "extract_file", "/storage/a.zip" to "compress_file"), dao.getAll().map { it.path to it.type })
    }

    /**
     * The share and open helpers are expected to start a chooser; this takes that chooser from the
     * shadow and returns the intent it wraps.
     */
    private fun startedIntent(): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun shareAndOpenIntentsForFilesAndFolders() {
        val folder = File(activity.filesDir, "docs").apply { mkdirs() }
        val text = File(folder, "a.txt").apply { writeText("a") }
        // b.png holds plain text, so the image/png type asserted later comes from the name and not
        // from the contents.
        val image = File(folder, "b.png").apply { writeText("b") }

        // Even a single path is sent as SEND_MULTIPLE; the stream is a content URI that reads back
        // the file's text and carries a read grant.
        activity.sharePaths(arrayListOf(text.path))
        var intent = startedIntent()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.action)
        assertEquals("text/plain", intent.type)
        @Suppress("DEPRECATION")
        val stream = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.single().scheme)
        assertEquals("a", activity.contentResolver.openInputStream(stream.single())!!.reader().readText())
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        activity.sharePaths(arrayListOf(text.path, image.path))
        intent = startedIntent()
        assertEquals("*/*", intent.type)
        @Suppress("DEPRECATION")
        assertEquals(2, intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)

        activity.openPath(image.path, true)
        intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("image/png", intent.type)
        assertTrue(intent.data.toString().endsWith("/docs/b.png"))

        // A folder opens with the documents contract's directory MIME type and a URI that ends in
        // the folder's path.
        activity.openPath(folder.path, true)
        intent = startedIntent()
        assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, intent.type)
        assertTrue(intent.data.toString().endsWith("/docs"))
    }
}
