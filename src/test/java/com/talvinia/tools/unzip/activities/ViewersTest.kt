/*
 * Each test writes its files into a folder named after the test method, calls a viewer's start
 * method from a bare host activity, and builds the started screen from the recorded intent.
 * Helpers read text, visibility and drawable ids, open the more-menu sheet, tap its entries by
 * label, and unwrap chooser intents. Background work is awaited by polling while the main looper
 * runs. Player time moves with idleFor, so media advances in looper time, not wall time.
 */
package com.talvinia.tools.unzip.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.dialog.CompressDialog
import app.dialog.ConfirmDialog
import com.base.commons.views.Breadcrumbs
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.talvinia.tools.ui.views.BottomItemView
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import dialogs.ItemMenuSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.zip.ZipFile

/** The viewers (image, video, audio, HTML) opened by their own start methods, and their more-menu. */
@RunWith(RobolectricTestRunner::class)
class ViewersTest {
    /**
     * Supplies the running test's method name, which names its folder so tests do not share files.
     */
    @get:Rule
    val name = TestName()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A plain activity that only acts as the caller of the start methods; the intents it starts
     * are read back.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Created before each test under external storage.
        dir = File(Environment.getExternalStorageDirectory(), name.methodName).apply { mkdirs() }
    }

    /** The screen that a start method asked for, built from its intent as Android would, created and resumed. */
    private inline fun <reified T : Activity> open(start: (Activity) -> Unit): ActivityController<T> {
        start(host)
        // Reading nextStartedActivity removes it, so each open sees only the start it just made.
        return Robolectric.buildActivity(T::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper while the app's background threads work, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Unlike the top-level waitFor, each try moves the looper clock 10 ms, so delayed posts
        // come due. 3000 tries of 10 ms sleep cap the wait near 30 s of wall clock.
        var tries = 0
        while (!done()) {
            idle(10)
            check(++tries < 3000) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The resource id the shown drawable came from, so play and pause icons compare by id.
     */
    private fun icon(activity: Activity, id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    /** The entries of the item menu that the more button [more] opens. */
    private fun menu(activity: Activity, more: Int): List<String> {
        click(activity.findViewById(more))
        // The sheet is the latest dialog, and its rows are TextViews inside the BottomItemView.
        val items = (ShadowDialog.getLatestDialog() as ItemMenuSheet).findViewById<BottomItemView>(R.id.menuItems)!!
        // Hidden rows are dropped, so the list holds what the user sees.
        return (0 until items.childCount).map { items.getChildAt(it) as TextView }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun pick(activity: Activity, more: Int, entry: String) {
        menu(activity, more)
        // The entry is found by its label in the sheet just opened.
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, entry)!!)
    }

    /**
     * Handing a file out goes through a chooser. The wrapped intent carries the real action and
     * data.
     */
    private fun chooser(activity: Activity): Intent {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        return started.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * Maps each entry name to its text, so an archive compares whole.
     */
    private fun entries(zip: File) = ZipFile(zip).use { z -> z.entries().toList().associate { it.name to z.getInputStream(it).readBytes().decodeToString() } }

    /**
     * A blank ARGB bitmap of the given size written as a PNG at quality 100. The default 6 by 4 is
     * easy to check after decoding.
     */
    private fun png(name: String, width: Int = 6, height: Int = 4) = File(dir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The picture that [preview] shows, once it is decoded. */
    private fun shown(preview: Activity): Bitmap {
        val view = preview.findViewById<ImageView>(R.id.zoomImage)
        // The drawable becomes a BitmapDrawable only once background decoding has delivered it.
        waitFor { view.drawable is BitmapDrawable }
        return (view.drawable as BitmapDrawable).bitmap
    }

    /** A silent sound track of [seconds] (8 kHz, 16 bit, mono), which the video player decodes. */
    private fun wav(name: String, seconds: Int) = File(dir, name).apply {
        // For 12 s that is 96,000 samples at 2 bytes each: 192,000 data bytes plus the 44-byte
        // header makes 192,044. The RIFF size field holds 36 plus the data, the file length less
        // 8.
        val samples = 8000 * seconds
        writeBytes(ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2).array())
    }

    @Test
    fun imageShowsTheDecodedPictureAndItsNameAndPrevAndNextAsWired() {
        val image = png("image.png")
        val preview = open<PreviewImageActivity> { PreviewImageActivity.start(it, image.path) }.get()
        assertEquals("image.png", text(preview, R.id.subtitle))
        assertFalse(visible(preview, R.id.title))
        val bitmap = shown(preview)
        // Decoded at full size, so 6 by 4 stays 6 by 4.
        assertEquals(listOf(6, 4), listOf(bitmap.width, bitmap.height))
        assertEquals(listOf("Compress to zip", "Compress to…", "Open with", "Share", "Delete"), menu(preview, R.id.next))
        // The sheet also shows the file's name.
        assertNotNull(find(ShadowDialog.getLatestDialog().window!!.decorView, "image.png"))
        click(preview.findViewById(R.id.prev))
        // From a normal start, prev just closes the screen.
        assertTrue(preview.isFinishing)

        // A GIF goes to Glide in its own view; opened for another app, prev leads to the main screen.
        val gif = File(dir, "anim.gif").apply { writeBytes(byteArrayOf(71, 73, 70, 56, 57, 97, 1, 0, 1, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59)) }
        val other = open<PreviewImageActivity> { PreviewImageActivity.start(it, gif.path, openOtherApp = true) }.get()
        // Opened for another app, the toolbar icon shows.
        assertTrue(visible(other, R.id.toolbarIcon))
        click(other.findViewById(R.id.prev))
        assertEquals(MainActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
        assertTrue(other.isFinishing)
    }

    @Test
    fun videoShowsTheTimesOfTheFileSeeksFiveSecondsTogglesItsControlsAndReleasesThePlayerOnLeaving() {
        // A 12 s sound track, played here in no time.
        val clip = wav("clip.wav", 12)
        val controller = open<PlayVideoActivity> { PlayVideoActivity.start(it, clip.path) }
        val video = controller.get()
        assertEquals("clip.wav", text(video, R.id.tvTitle))
        assertFalse(visible(video, R.id.tvSubTitle))
        // It starts by itself and runs to its end.
        waitFor { text(video, R.id.tv_TimeNow) == "00:12" && icon(video, R.id.ic_play_pause) == R.drawable.ic_play_blue }
        assertEquals("00:12", text(video, R.id.tv_TimeTotal))
        val bar = video.findViewById<SeekBar>(R.id.seekbar_video)
        // Bar values are in milliseconds: at the end of a 12 s track both max and progress read
        // 12000.
        assertEquals(listOf(12000, 12000), listOf(bar.max, bar.progress))

        // Three steps back from the end, then two forward, recording the time and the bar after
        // each.
        val times = listOf(R.id.ic_back_5_sc, R.id.ic_back_5_sc, R.id.ic_back_5_sc, R.id.ic_next_5_sc, R.id.ic_next_5_sc).map {
            click(video.findViewById(it))
            text(video, R.id.tv_TimeNow) to bar.progress
        }
        // Back goes 12 to 7 to 2, then clamps at 0 instead of -3. Forward goes 0 to 5 to 10.
        assertEquals(listOf("00:07" to 7000, "00:02" to 2000, "00:00" to 0, "00:05" to 5000, "00:10" to 10000), times)

        // Play from the stopped end shows the pause icon.
        video.findViewById<View>(R.id.btnPlay).performClick()
        assertEquals(R.drawable.ic_pause_blue, icon(video, R.id.ic_play_pause))
        // A tap on the picture hides the controls, another shows them (they may have hidden themselves by now).
        val shown = visible(video, R.id.frame_control_video)
        click(video.findViewById(R.id.ctn_view_video))
        assertEquals(!shown, visible(video, R.id.frame_control_video))
        click(video.findViewById(R.id.ctn_view_video))
        assertEquals(shown, visible(video, R.id.frame_control_video))

        // Captured before leaving so its playback thread can be checked after destroy.
        val player = video.findViewById<StyledPlayerView>(R.id.exoplayer).player as ExoPlayer
        click(video.findViewById(R.id.img_backpress))
        assertTrue(video.isFinishing)
        // pause, stop and destroy run the lifecycle a real exit goes through.
        controller.pause().stop().destroy()
        // After destroy, the playback thread must have ended within 5 s.
        player.playbackLooper.thread.join(5000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }

    @Test
    fun audioPlaysPausesSkipsFiveSecondsRepeatsAndKeepsWorkingOnceTheTrackHasEnded() {
        // The 64 bytes only make the file exist; its 12 s length comes from the media info
        // registered next.
        val song = File(dir, "song.mp3").apply { writeBytes(ByteArray(64)) }.path
        // Robolectric's MediaPlayer plays what it is told of: a 12 s track at that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)), ShadowMediaPlayer.MediaInfo(12_000, 0))
        val audio = open<PlayAudioActivity> { PlayAudioActivity.start(it, song) }.get()
        assertEquals("song.mp3", text(audio, R.id.tv_SongName))
        assertEquals("00:12", text(audio, R.id.tv_TimeTotal))
        assertFalse(visible(audio, R.id.tvSubTitle))

        // 3300 ms of looper time shows as 00:03, so the display drops partial seconds.
        idle(100 + 3200)
        assertEquals(R.drawable.ic_pause_audio, icon(audio, R.id.ic_play_pause))
        assertEquals("00:03", text(audio, R.id.tv_TimeNow))
        click(audio.findViewById(R.id.ic_next_5_sc))
        // From 3 s, forward 5 gives 8 s.
        assertEquals("00:08", text(audio, R.id.tv_TimeNow))
        idle(1000)
        click(audio.findViewById(R.id.ic_back_5_sc))
        // After one more second, at 9 s, back 5 gives 4 s.
        assertEquals("00:04", text(audio, R.id.tv_TimeNow))
        idle(1000)
        assertEquals("00:05", text(audio, R.id.tv_TimeNow))

        val play = audio.findViewById<View>(R.id.btnPlay)
        click(play)
        assertEquals(R.drawable.ic_play_audio, icon(audio, R.id.ic_play_pause))
        idle(1000)
        // While paused, a second passes and the time stays at 00:05.
        assertEquals("00:05", text(audio, R.id.tv_TimeNow))
        click(play)
        assertEquals(R.drawable.ic_pause_audio, icon(audio, R.id.ic_play_pause))

        // With repeat on, the end starts the track again from its beginning.
        val repeat = audio.findViewById<ImageView>(R.id.ic_repeat)
        click(repeat)
        // A colour filter on the icon marks repeat on; turning repeat off clears it.
        assertNotNull(repeat.colorFilter)
        // From about 5 s, 7 s passes the 12 s end. The track restarts, so it reads 00:00 and is
        // still playing.
        idle(7000)
        assertEquals("00:00", text(audio, R.id.tv_TimeNow))
        assertEquals(R.drawable.ic_pause_audio, icon(audio, R.id.ic_play_pause))

        // Without it the track stops at its end; the menu, the buttons and the seek bar still work after that.
        click(repeat)
        assertNull(repeat.colorFilter)
        // 12.1 s is longer than the whole track, so it reaches its end from wherever it was.
        idle(12_100)
        assertEquals("00:12", text(audio, R.id.tv_TimeNow))
        assertEquals(R.drawable.ic_play_audio, icon(audio, R.id.ic_play_pause))
        // After the end the menu must still open the compress dialog.
        pick(audio, R.id.img_MoreOptions, "Compress to…")
        assertTrue(ShadowDialog.getLatestDialog() is CompressDialog)
        click(audio.findViewById(R.id.ic_next_5_sc))
        // Forward at the end stays at 00:12 and does not start playing.
        assertEquals("00:12", text(audio, R.id.tv_TimeNow))
        assertEquals(R.drawable.ic_play_audio, icon(audio, R.id.ic_play_pause))
        val bar = audio.findViewById<SeekBar>(R.id.seekbar)
        // A drag is replayed through the bar's listener: touch start, a user change to 6000 ms,
        // then touch stop.
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        bar.progress = 6000
        drag.onProgressChanged(bar, 6000, true)
        drag.onStopTrackingTouch(bar)
        idle(1500)
        // Seeking to 6 s resumes play, and 1.5 s later the time reads 00:07.
        assertEquals("00:07", text(audio, R.id.tv_TimeNow))
        assertEquals(R.drawable.ic_pause_audio, icon(audio, R.id.ic_play_pause))

        // The player is read by reflection through its field name.
        val player = PlayAudioActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(audio) as MediaPlayer
        click(audio.findViewById(R.id.img_backpress))
        assertTrue(audio.isFinishing)
        // END is the state a MediaPlayer enters on release, so leaving must release it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun aLargePhotoIsDecodedAtAFractionThatStillCoversTheScreen() {
        // 4000 by 3000 is far larger than the test screen.
        val photo = png("photo.png", 4000, 3000)
        val bitmap = shown(open<PreviewImageActivity> { PreviewImageActivity.start(it, photo.path) }.get())
        val screen = app.resources.displayMetrics
        // The full-size bitmap would fail this on any screen smaller than 2000 by 1500 pixels, so
        // passing requires it to be decoded smaller.
        assertTrue(bitmap.width < 2 * screen.widthPixels || bitmap.height < 2 * screen.heightPixels)
    }

    @Test
    fun namesWithHashQuestionMarkOrPercentOpenTheirOwnFile() {
        // In a URI, #, ? and % start a fragment, a query and an escape. A path put in unescaped
        // would name a different file.
        val clip = wav("a#b?c%d.wav", 1)
        val video = open<PlayVideoActivity> { PlayVideoActivity.start(it, clip.path) }
        // A 1 s total shows the player opened this very file.
        waitFor { text(video.get(), R.id.tv_TimeTotal) == "00:01" }
        // The video screen is torn down before the page opens.
        video.pause().stop().destroy()
        val page = File(dir, "a#b?c%d.html").apply { writeText("<p>page</p>") }
        val html = open<HTMLPreviewActivity> { HTMLPreviewActivity.start(it, page.path) }.get()
        // Parsing the loaded URL must give back the exact path, with its special characters.
        assertEquals(page.path, Uri.parse(shadowOf(html.findViewById<WebView>(R.id.webView)).lastLoadedUrl).path)
    }

    @Test
    fun anAudioFileThePlayerCannotReadLeavesWithAToast() {
        val broken = File(dir, "broken.mp3").apply { writeBytes(ByteArray(64)) }.path
        val audio = open<PlayAudioActivity> { PlayAudioActivity.start(it, broken) }.get()
        // The screen finishes during setup.
        assertTrue(audio.isFinishing)
        assertEquals(app.getString(R.string.not_support_file), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun htmlLoadsThePageFromItsFile() {
        val page = File(dir, "page.html").apply { writeText("<html><body>page</body></html>") }
        val html = open<HTMLPreviewActivity> { HTMLPreviewActivity.start(it, page.path) }.get()
        assertEquals("page.html", text(html, R.id.tvTitle))
        assertFalse(visible(html, R.id.tvSubTitle))
        val web = html.findViewById<WebView>(R.id.webView)
        // The page loads straight from its path as a file URL.
        assertEquals("file://${page.path}", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        click(html.findViewById(R.id.img_backpress))
        assertTrue(html.isFinishing)
    }

    @Test
    fun theMenuOfAFileCompressesOpensWithSharesAndDeletes() {
        val page = File(dir, "page.html").apply { writeText("<p>page</p>") }
        // A file already holds the default zip name, so compressing must choose another name and
        // leave this one untouched.
        File(dir, "page.html.zip").writeText("taken")
        val html = open<HTMLPreviewActivity> { HTMLPreviewActivity.start(it, page.path) }.get()
        val more = R.id.img_MoreOptions

        pick(html, more, "Compress to zip")
        // "(1)" goes before .zip when page.html.zip already exists.
        val zip = File(dir, "page.html(1).zip")
        // Compressing shows a dialog while it runs, so the work is done when no dialog is showing.
        waitFor { ShadowDialog.getShownDialogs().none(Dialog::isShowing) }
        assertEquals(mapOf("page.html" to "<p>page</p>"), entries(zip))
        assertEquals("taken", File(dir, "page.html.zip").readText())

        pick(html, more, "Compress to…")
        val dialog = ShadowDialog.getLatestDialog() as CompressDialog
        // The output folder defaults to the file's own folder, shown with a trailing slash.
        assertEquals("$dir/", dialog.findViewById<TextView>(R.id.tvOutputPath).text.toString())
        // The name is typed without .zip, and site.zip is expected.
        dialog.findViewById<EditText>(R.id.edtArchiveName).setText("site")
        click(dialog.findViewById(R.id.btnConfirm))
        waitFor { ShadowDialog.getShownDialogs().none(Dialog::isShowing) }
        assertEquals(mapOf("page.html" to "<p>page</p>"), entries(File(dir, "site.zip")))

        pick(html, more, "Open with")
        val view = chooser(html)
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The view intent's data ends in the file's name.
        assertEquals("page.html", view.data!!.lastPathSegment)

        pick(html, more, "Share")
        val send = chooser(html)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // Share sends the single file as a list of streams.
        assertEquals(listOf("page.html"), send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })

        pick(html, more, "Delete")
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        click(confirm.findViewById(R.id.txtDelete))
        // Once the file is gone the screen must close.
        waitFor { !page.exists() }
        assertTrue(html.isFinishing)
    }

    @Test
    fun aFolderPickedForCompressAfterTheScreenWasRecreatedCrashesNothing() {
        val page = File(dir, "page.html").apply { writeText("<p>page</p>") }
        val controller = open<HTMLPreviewActivity> { HTMLPreviewActivity.start(it, page.path) }
        pick(controller.get(), R.id.img_MoreOptions, "Compress to…")
        // Tapping the output path asks for the folder picker for a result.
        click((ShadowDialog.getLatestDialog() as CompressDialog).findViewById(R.id.tvOutputPath))
        val request = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(ExtractLocationActivity::class.java.name, request.intent.component!!.className)
        // Rotated while the folder picker is open: the folder comes back to a screen without the dialog, which goes on.
        controller.recreate()
        // The folder comes back through the activity result registry under the request's code,
        // carried in directoryOut.
        controller.get().activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra("directoryOut", dir.path))
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun inAnArchivesPreviewTheMenuExtractsTheFileToAPickedFolderAndShares() {
        // Only the archive's name, in the title, and its path, in the picker request, are checked,
        // so its bytes can be empty.
        val archive = File(dir, "photos.zip").apply { writeBytes(ByteArray(0)) }
        val image = png("image.png")
        val dest = File(dir, "dest").apply { mkdirs() }
        // A file already named image.png in the target makes the extracted copy image_1.png.
        File(dest, "image.png").writeText("taken")
        val preview = open<PreviewImageActivity> {
            PreviewImageActivity.start(it, image.path, isPreviewActivity = true, compressIncluded = archive.path)
        }.get()
        assertEquals("In photos.zip", text(preview, R.id.title))
        // In an archive preview the menu offers only extract and share.
        assertEquals(listOf("Extract image.png", "Share"), menu(preview, R.id.next))

        click(find(ShadowDialog.getLatestDialog().window!!.decorView, "Extract image.png")!!)
        val request = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(archive.path, request.getStringExtra("file_path"))
        val picker = Robolectric.buildActivity(ExtractLocationActivity::class.java, request).setup().get()
        val list = picker.findViewById<ExplorerItemsView>(R.id.items_fragment)
        // Waits for the picker's list to show dest before opening it.
        waitFor { list.getRecyclerAdapter()?.items?.any { it.name == "dest" } == true }
        list.openPath(dest.path)
        waitFor { list.findViewById<Breadcrumbs>(R.id.breadcrumbs).getLastItem().path == dest.path }
        click(picker.findViewById(R.id.txtSave))
        // Save set the picker's result, which is handed to the preview as Android would deliver
        // it.
        shadowOf(preview).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The extracted copy must match the image byte for byte under its new name, and the
        // existing file keeps its text.
        assertEquals(image.readBytes().toList(), File(dest, "image_1.png").readBytes().toList())
        assertEquals("taken", File(dest, "image.png").readText())

        pick(preview, R.id.next, "Share")
        assertEquals(listOf("image.png"), chooser(preview).getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })
    }
}
