/*
 * Runs compress and extract end to end, the way a user drives them from the main screen. Each test
 * gets its own folder, named after the test method, which becomes the home folder that
 * ExplorerFragment lists. Helpers open a row's more menu and pick entries by label. Results are
 * checked on disk through java.util.zip, 7-Zip-JBinding or a file walk, and in the history
 * database. Background work is awaited by polling for a refreshed list, a new history record, or
 * an extraction's progress dialog having appeared and closed.
 */
package com.talvinia.tools.unzip.activities

import android.content.Intent
import android.os.Environment
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.dialog.CompressDialog
import app.dialog.ExtractPasswordDialog
import app.dialog.ExtractProgressDialog
import app.explorer.ExplorerFragment
import com.fastziprar.fileachiver.rarextractor.R
import com.hzy.libp7zip.P7ZipApi
import com.talvinia.tools.data.CompressDatabase
import extensions.config
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** Compress and extract as the user does it: from the main screen's menus, its dialogs and the folder picker. */
@RunWith(RobolectricTestRunner::class)
class CompressExtractTest {
    /**
     * The method name gives each test a fresh folder, so each test lists only its own files.
     */
    @get:Rule
    val name = TestName()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var dir: File

    @Before
    fun setUp() {
        deviceStorage()
        dir = File(Environment.getExternalStorageDirectory(), name.methodName).apply { mkdirs() }
        // With this home folder set, the main screen opens on this test's folder.
        app.config.homeFolder = dir.path
    }

    /** Waits until an extraction's progress dialog has come and gone. */
    private fun waitForExtraction() = waitFor {
        // Both conditions are needed. With only the second, the wait would pass before extraction
        // had even begun.
        ShadowDialog.getShownDialogs().any { it is ExtractProgressDialog } && ShadowDialog.getShownDialogs().none { it.isShowing }
    }

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun view(main: MainActivity) =
        (main.supportFragmentManager.findFragmentByTag("ExplorerFragment") as ExplorerFragment).explorerItemsView

    /** Taps the more button of [item]'s row, then [entry] in the menu it opens. */
    private fun itemMenu(main: MainActivity, item: String, entry: Int) {
        click(row(view(main), item).findViewById(R.id.imgMoreFile))
        // The menu entry is found by its visible label in the latest dialog. The !! fails the test
        // if no such entry exists.
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(entry))!!)
    }

    /**
     * Writes each pair as an entry with the text as its content, and returns the file.
     */
    private fun zip(name: String, vararg entries: Pair<String, String>) = File(dir, name).also { f ->
        ZipOutputStream(f.outputStream()).use { out ->
            entries.forEach { (path, text) -> out.putNextEntry(ZipEntry(path)); out.write(text.toByteArray()) }
        }
    }

    /** The files below [folder], by relative path, with their text. */
    private fun tree(folder: File) = folder.walkTopDown().filter { it.isFile }.associate { it.toRelativeString(folder) to it.readText() }

    /** The files of an archive, by path, with their text, and the methods it used. */
    private fun archive(file: File, password: String?) = RandomAccessFile(file, "r").use { raf ->
        SevenZip.openInArchive(null, RandomAccessFileInStream(raf), password).use { archive ->
            val items = archive.simpleInterface.archiveItems.filter { !it.isFolder }
            items.associate { item ->
                val out = ByteArrayOutputStream()
                // The callback writes each chunk and returns its size, which tells the library the
                // whole chunk was consumed.
                item.extractSlow({ out.write(it); it.size }, password)
                item.path to out.toString()
            } to items.map { it.method }.toSet()
        }
    }

    @Test
    fun compressToZipFromTheItemMenuWritesAFreeNameBesideTheItem() {
        File(dir, "notes.txt").writeText("my notes")
        // Taking notes.txt.zip forces the next free name, notes.txt(1).zip.
        File(dir, "notes.txt.zip").writeText("taken")
        val main = openMain()
        itemMenu(main, "notes.txt", R.string.compress_zip)
        // The list is refreshed by the event the compression sends.
        waitFor { "notes.txt(1).zip" in names(view(main)) }
        // The existing file is left untouched.
        assertEquals("taken", File(dir, "notes.txt.zip").readText())
        assertEquals(mapOf("notes.txt" to "my notes"), ZipFile(File(dir, "notes.txt(1).zip")).use { zip ->
            zip.entries().toList().associate { it.name to zip.getInputStream(it).readBytes().decodeToString() }
        })
    }

    @Test
    fun compressWithOptionsMakesThe7zArchiveAskedForInTheFolderPicked() {
        File(dir, "docs/sub").mkdirs()
        File(dir, "docs/a.txt").writeText("first")
        File(dir, "docs/sub/b.txt").writeText("second")
        val out = File(dir, "out").apply { mkdirs() }
        val main = openMain()
        itemMenu(main, "docs", R.string.compressing)
        val dialog = ShadowDialog.getLatestDialog() as CompressDialog
        val archiveName = dialog.findViewById<EditText>(R.id.edtArchiveName)
        val password = dialog.findViewById<EditText>(R.id.edtPass)
        // The dialog proposes the folder's own name.
        assertEquals("docs", archiveName.text.toString())

        // An empty name is refused: the dialog stays open and a toast explains why.
        archiveName.setText("")
        click(dialog.findViewById(R.id.btnConfirm))
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast())

        archiveName.setText("my docs")
        // Format position 1 is the one that produces the .7z file checked below.
        dialog.findViewById<Spinner>(R.id.spinnerFormat).setSelection(1)
        // The level is chosen by its label, Store, so a change in the list order does not break
        // the test.
        dialog.findViewById<Spinner>(R.id.spinnerLevel).setSelection(app.resources.getStringArray(R.array.compression_level).indexOf("Store"))
        click(dialog.findViewById(R.id.cbEncrypt))
        // Ticking encrypt reveals the password row.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llPass).visibility)
        password.setText("secret")
        val showPassword = dialog.findViewById<CheckBox>(R.id.cbShowPassword)
        // Show password removes the transformation, so the text is plain. A second click brings
        // back the password mask.
        click(showPassword)
        assertTrue(showPassword.isChecked)
        assertEquals(null, password.transformationMethod)
        click(showPassword)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        click(dialog.findViewById(R.id.tvOutputPath))
        // The picked folder becomes the output path that the dialog shows.
        pickFolder(main, out)
        assertEquals(out.path, dialog.findViewById<TextView>(R.id.tvOutputPath).text.toString())
        click(dialog.findViewById(R.id.btnConfirm))

        val made = File(out, "my docs.7z")
        val history = CompressDatabase.getInstance(app).compressDao()
        // The compression has finished once the newest history record points at the made archive.
        waitFor { history.getAll().firstOrNull()?.path == made.path }
        val (entries, methods) = archive(made, "secret")
        // Entry paths keep docs as their top folder, subfolders included.
        assertEquals(mapOf("docs/a.txt" to "first", "docs/sub/b.txt" to "second"), entries)
        // Store means the entries are copied, not compressed, and the AES method shows the
        // password encrypted them. Every file reports this same method.
        assertEquals(setOf("Copy 7zAES:19"), methods)
    }

    @Test
    fun extractHereMakesAFolderNamedAfterTheArchiveOrAnotherNameWhenTaken() {
        zip("photos.zip", "a.txt" to "one", "sub/b.txt" to "two")
        // An empty photos folder already exists, so extraction must choose photos_1 and leave
        // photos empty.
        File(dir, "photos").mkdirs()
        val main = openMain()
        itemMenu(main, "photos.zip", R.string.extract_here)
        waitForExtraction()
        waitFor { "photos_1" in names(view(main)) }
        assertEquals(mapOf("a.txt" to "one", "sub/b.txt" to "two"), tree(File(dir, "photos_1")))
        assertEquals(emptyList<String>(), File(dir, "photos").list()!!.toList())
        // The history's Extracted tab lists the folder.
        val record = CompressDatabase.getInstance(app).compressDao().getAll().first()
        // Passing both paths through File normalizes them before they are compared.
        assertEquals(File(dir, "photos_1").path to "extract_file", File(record.path).path to record.type)
    }

    @Test
    fun extractToExtractsIntoTheFolderPicked() {
        zip("photos.zip", "a.txt" to "one", "sub/b.txt" to "two")
        val dest = File(dir, "dest").apply { mkdirs() }
        val main = openMain()
        itemMenu(main, "photos.zip", R.string.extract_to)
        pickFolder(main, dest)
        waitForExtraction()
        // Extract to puts the contents under a folder named after the archive, inside the picked
        // folder.
        assertEquals(mapOf("photos/a.txt" to "one", "photos/sub/b.txt" to "two"), tree(dest))
    }

    @Test
    fun aLockedArchiveAsksForItsPasswordAgainUntilTheRightOne() {
        File(dir, "plain.txt").writeText("hidden text")
        // The 7-Zip command line builds a zip encrypted with secret, and a return of 0 means it
        // succeeded.
        assertEquals(0, P7ZipApi.executeCommand("7z a -tzip -mx=5 $dir/locked.zip $dir/plain.txt -psecret"))
        // Only the archive remains, so the extracted text can only come from the archive.
        File(dir, "plain.txt").delete()
        val main = openMain()
        itemMenu(main, "locked.zip", R.string.extract_here)
        waitFor { ShadowDialog.getLatestDialog() is ExtractPasswordDialog }
        val dialog = ShadowDialog.getLatestDialog() as ExtractPasswordDialog
        val error = dialog.findViewById<View>(R.id.txtError)
        assertEquals(View.GONE, error.visibility)

        dialog.findViewById<EditText>(R.id.edtPass).setText("wrong")
        click(dialog.findViewById(R.id.btnPositive))
        // A wrong password shows the error and keeps the dialog open for another try.
        waitFor { error.visibility == View.VISIBLE }
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.edtPass).setText("secret")
        click(dialog.findViewById(R.id.btnPositive))
        waitFor { !dialog.isShowing }
        // The right password extracts into a folder named after the archive.
        assertEquals(mapOf("plain.txt" to "hidden text"), tree(File(dir, "locked")))
    }

    @Test
    fun theProgressDialogShowsWhileExtractingAndItsCancelFollowsTheStoredFlag() {
        zip("photos.zip", "a.txt" to "one")
        val main = openMain()
        itemMenu(main, "photos.zip", R.string.extract_here)
        waitForExtraction()
        // Exactly one progress dialog was shown, and it is closed now. For extract here its cancel
        // stays hidden.
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ExtractProgressDialog>().single()
        assertEquals(main.getString(R.string.mes_dialog_extract_processing), progress.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(View.GONE, progress.findViewById<View>(R.id.txtCancel).visibility)
        assertFalse(progress.isShowing)

        // A preview's extraction shows its cancel when the stored flag says so; a tap ends it and the preview.
        for (shown in listOf(false, true)) {
            app.config.showCloseOnExtractPreview = shown
            // Counting the dialogs first lets drop skip those shown before, so only this preview's
            // dialog is examined.
            val dialogs = ShadowDialog.getShownDialogs().size
            // Opening the preview on the zip starts an extraction, which its progress dialog
            // shows.
            val preview = Robolectric.buildActivity(PreviewActivity::class.java,
                Intent(app, PreviewActivity::class.java).putExtra("file_path", File(dir, "photos.zip").path)).setup().get()
            waitFor { ShadowDialog.getShownDialogs().drop(dialogs).any { it is ExtractProgressDialog } }
            val dialog = ShadowDialog.getShownDialogs().drop(dialogs).first { it is ExtractProgressDialog }
            val cancel = dialog.findViewById<View>(R.id.txtCancel)
            assertEquals(shown, cancel.visibility == View.VISIBLE)
            // Its extraction is let finish first, so that no 7-Zip work outlives the test.
            waitFor { "a.txt" in names(preview.findViewById(R.id.items_fragment)) }
            if (shown) {
                click(cancel)
                // The cancel tap closes the dialog and finishes the preview.
                assertFalse(dialog.isShowing)
                assertTrue(preview.isFinishing)
            }
        }
    }

    @Test
    fun selectedItemsAreCompressedIntoOneArchive() {
        File(dir, "docs").mkdirs()
        File(dir, "docs/a.txt").writeText("first")
        File(dir, "notes.txt").writeText("my notes")
        val main = openMain()
        val view = view(main)
        // A long click starts selection, and a plain click then adds a second row.
        row(view, "docs").performLongClick()
        click(row(view, "notes.txt"))
        assertEquals(2, view.getAdapter().getSelectedItems().size)
        // The Compress action is found by its label anywhere in the main window.
        click(find(main.window.decorView, main.getString(R.string.compress))!!)
        val dialog = ShadowDialog.getLatestDialog() as CompressDialog
        dialog.findViewById<EditText>(R.id.edtArchiveName).setText("both")
        click(dialog.findViewById(R.id.btnConfirm))
        waitFor { "both.zip" in names(view) }
        // With no format picked the result is both.zip, and it holds both selections with the
        // folder path kept.
        assertEquals(mapOf("docs/a.txt" to "first", "notes.txt" to "my notes"), archive(File(dir, "both.zip"), null).first)
    }
}
