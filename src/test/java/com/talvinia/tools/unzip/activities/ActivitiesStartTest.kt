/*
 * Checks that every activity the app declares can be launched and brought up under Robolectric.
 * One throwaway host activity makes every start call. startedBy then reads the intent the host
 * recorded, builds the activity that intent names, and runs it through create, start and resume.
 * It then drains the main looper so work the screen posted also runs. Sample files of each kind
 * are written first into one folder, so the screens that open a path get real content.
 */
package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.elrino.androidreader.officereader.TxtReaderActivity
import com.elrino.androidreader.pdf.PdfReaderActivity
import com.talvinia.tools.ui.language.LanguageActivity
import com.talvinia.tools.unzip.App
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ActivitiesStartTest {
    /**
     * The cast to App throws at construction if the application object is of another class.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Every sample file goes into this folder. mkdirs creates it on first use and does nothing
     * when it already exists.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "start-test").apply { mkdirs() }

    /**
     * This activity only launches the others. Setting it up makes its shadow record each
     * startActivity call.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs write on the new file and returns the path as a string, which is the form the start
     * helpers take.
     */
    private fun file(name: String, write: (File) -> Unit) = File(dir, name).also(write).path

    /** The intent that a start method sends, then the activity built from it, created and resumed. */
    private fun startedBy(start: () -> Unit): Activity {
        start()
        // nextStartedActivity takes the recorded intents in order. Each start call therefore meets
        // its own intent only as long as it starts exactly one activity.
        val intent = shadowOf(host).nextStartedActivity
        // The class comes from the intent's component name, so the test builds whatever activity
        // the start method aimed at. A null component throws here.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun everyActivityOfTheManifestCanBeCreatedAndStarted() {
        deviceStorage()
        val zip = file("a.zip") { f ->
            ZipOutputStream(f.outputStream()).use { it.putNextEntry(ZipEntry("in.txt")); it.write("x".toByteArray()) }
        }
        val png = file("image.png") { f ->
            f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // PDFBox writes a blank one-page PDF so the reader gets a valid document.
        val pdf = file("book.pdf") { f -> PDDocument().use { it.addPage(PDPage()); it.save(f) } }
        val txt = file("notes.txt") { it.writeText("notes") }
        val html = file("page.html") { it.writeText("<html><body>page</body></html>") }
        val mp4 = file("clip.mp4") { it.writeBytes(ByteArray(64)) }
        val mp3 = file("song.mp3") { it.writeBytes(ByteArray(64)) }
        // Robolectric's MediaPlayer plays what it is told of: a 10 s track at that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.parse(mp3)), ShadowMediaPlayer.MediaInfo(10_000, 0))

        // There are fifteen launch paths: the launcher entry, the static start helpers, and
        // explicit intents carrying the extras the screens read. They run in list order, and any
        // exception thrown while creating a screen fails the test here.
        val started = listOf(
            startedBy { host.startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName)) },
            startedBy { LanguageActivity.start(host) },
            startedBy { OnBoardingActivity.start(host) },
            startedBy { MainActivity.start(host, path = dir.path) },
            startedBy { host.startActivity(Intent(host, CategoryMainActivity::class.java).putExtra("intent_category_type", "category_document")) },
            startedBy { SearchActivity.launch(host, dir.path) },
            startedBy { host.startActivity(Intent(host, ExtractLocationActivity::class.java).putExtra("file_path", dir.path)) },
            startedBy { PreviewActivity.start(host, zip) },
            startedBy { PreviewImageActivity.start(host, png) },
            startedBy { PlayVideoActivity.start(host, mp4) },
            startedBy { PlayAudioActivity.start(host, mp3) },
            startedBy { HTMLPreviewActivity.start(host, html) },
            startedBy { ReaderDocumentActivity.start(host, pdf) },
            startedBy { host.startActivity(Intent(host, PdfReaderActivity::class.java).putExtra("filePath", pdf)) },
            startedBy { host.startActivity(Intent(host, TxtReaderActivity::class.java).putExtra("filePath", txt)) },
        ).map { it.javaClass.simpleName }
        // Reaching this line already means all fifteen were built. The size check only confirms
        // that none of them was skipped.
        assertEquals(15, started.size)
    }
}
