package com.talvinia.tools.unzip.activities

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.dialog.CompressDialog
import com.talvinia.tools.data.CompressDatabase
import app.dialog.ExtractPasswordDialog
import com.base.commons.views.Breadcrumbs
import com.fastziprar.fileachiver.rarextractor.R
import com.hzy.libp7zip.P7ZipApi
import com.talvinia.tools.unzip.fragments.ExplorerItemsView
import extensions.config
import extensions.getTempArchivedFile
import extensions.tempArchivedDirectory
import org.junit.Assert.assertEquals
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
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** An archive's preview, opened as the user opens it: by a tap in the main screen's browser, or handed over by another app. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    @get:Rule
    val name = TestName()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var dir: File

    @Before
    fun setUp() {
        deviceStorage()
        dir = File(Environment.getExternalStorageDirectory(), name.methodName).apply { mkdirs() }
        app.config.homeFolder = dir.path
    }

    private fun items(activity: android.app.Activity) = activity.findViewById<ExplorerItemsView>(R.id.items_fragment)

    private fun crumbs(view: ExplorerItemsView) = view.findViewById<Breadcrumbs>(R.id.breadcrumbs)

    /** Taps [archive] in the main screen's browser and builds the preview it starts. */
    private fun previewFromMain(archive: String): PreviewActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(row(items(main), archive))
        return Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun zip(name: String) = File(dir, name).also { f ->
        ZipOutputStream(f.outputStream()).use { out ->
            listOf("a.txt" to "one", "sub/b.txt" to "two").forEach { (path, text) ->
                out.putNextEntry(ZipEntry(path)); out.write(text.toByteArray())
            }
        }
    }

    private fun tree(folder: File) = folder.walkTopDown().filter { it.isFile }.associate { it.toRelativeString(folder) to it.readText() }

    @Test
    fun anArchiveTappedInTheBrowserListsItsEntriesOpensItsFoldersAndKeepsTheBreadcrumbInside() {
        zip("photos.zip")
        val view = items(previewFromMain("photos.zip"))
        waitFor { names(view) == listOf("sub", "a.txt") }
        val temp = app.getTempArchivedFile(File(dir, "photos.zip").path)
        assertEquals(listOf("photos.zip"), (0 until crumbs(view).getItemCount()).map { crumbs(view).getItem(it).name })

        click(row(view, "sub"))
        waitFor { names(view) == listOf("b.txt") }
        assertEquals(listOf(temp.path, "${temp.path}/sub"), (0 until crumbs(view).getItemCount()).map { crumbs(view).getItem(it).path })
        click(find(crumbs(view), "photos.zip")!!)
        waitFor { names(view) == listOf("sub", "a.txt") }
        assertEquals(temp.path, view.currentPath)
    }

    @Test
    fun aLockedArchiveAsksForItsPasswordFirstAndAgainAfterAWrongOne() {
        File(dir, "plain.txt").writeText("hidden text")
        assertEquals(0, P7ZipApi.executeCommand("7z a -t7z -mx=5 $dir/locked.7z $dir/plain.txt -psecret"))
        File(dir, "plain.txt").delete()
        val view = items(previewFromMain("locked.7z"))
        waitFor { ShadowDialog.getLatestDialog() is ExtractPasswordDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as ExtractPasswordDialog
        val error = dialog.findViewById<View>(R.id.txtError)
        assertEquals(View.GONE, error.visibility)

        dialog.findViewById<EditText>(R.id.edtPass).setText("wrong")
        click(dialog.findViewById(R.id.btnPositive))
        waitFor { error.visibility == View.VISIBLE }
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<String>(), names(view))

        dialog.findViewById<EditText>(R.id.edtPass).setText("secret")
        click(dialog.findViewById(R.id.btnPositive))
        waitFor { names(view) == listOf("plain.txt") }
        assertTrue(!dialog.isShowing)
        assertEquals("secret", view.passwordSave)
    }

    @Test
    fun extractInTheBottomMenuExtractsTheWholeArchiveIntoThePickedFolderAndToastsThePath() {
        zip("photos.zip")
        val dest = File(dir, "dest").apply { mkdirs() }
        val preview = previewFromMain("photos.zip")
        waitFor { names(items(preview)) == listOf("sub", "a.txt") }
        click(find(preview.window.decorView, preview.getString(R.string.extract_with_name, "\"photos.zip\""))!!)
        pickFolder(preview, dest)
        waitFor { tree(dest).size == 2 && ShadowToast.getLatestToast() != null }
        assertEquals(mapOf("photos/a.txt" to "one", "photos/sub/b.txt" to "two"), tree(dest))
        assertEquals("${preview.getString(R.string.successfully_extracted)}\n${File(dest, "photos").path}",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.txtMess).text.toString())
    }

    @Test
    fun shareInTheBottomMenuSendsTheArchiveAndAnItemsMenuCompressesIntoThePickedFolder() {
        zip("photos.zip")
        val dest = File(dir, "dest").apply { mkdirs() }
        val preview = previewFromMain("photos.zip")
        val view = items(preview)
        waitFor { names(view) == listOf("sub", "a.txt") }
        click(find(preview.window.decorView, preview.getString(R.string.share_file))!!)
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("photos.zip"), shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })

        click(row(view, "sub").findViewById(R.id.imgMoreFile))
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, preview.getString(R.string.compressing))!!)
        val dialog = ShadowDialog.getLatestDialog() as CompressDialog
        click(dialog.findViewById(R.id.tvOutputPath))
        pickFolder(preview, dest)
        assertEquals(dest.path, dialog.findViewById<TextView>(R.id.tvOutputPath).text.toString())
        click(dialog.findViewById(R.id.btnConfirm))
        // The history records the archive once it is complete.
        waitFor { CompressDatabase.getInstance(app).compressDao().getAll().any { File(it.path) == File(dest, "sub.zip") } }
        assertEquals(mapOf("sub/b.txt" to "two"), ZipFile(File(dest, "sub.zip")).use { zip ->
            zip.entries().toList().filter { !it.isDirectory }.associate { it.name to zip.getInputStream(it).readBytes().decodeToString() }
        })
    }

    @Test
    fun leavingAPreviewFromAnotherAppRemovesOnlyItsTemporaryFolderAndGoesToTheMainScreen() {
        zip("photos.zip")
        val other = File(app.tempArchivedDirectory(), "other").apply { mkdirs() }
        PreviewActivity.start(app, File(dir, "photos.zip").path, openOtherApp = true)
        val controller = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val preview = controller.get()
        val view = items(preview)
        click(row(view, "sub"))
        waitFor { names(view) == listOf("b.txt") }
        val temp = app.getTempArchivedFile(File(dir, "photos.zip").path)

        click(preview.findViewById(R.id.imgMenu))
        assertEquals(MainActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
        assertTrue(preview.isFinishing)
        controller.pause().stop().destroy()
        waitFor { !temp.exists() }
        assertTrue(other.isDirectory)
        assertTrue(File(dir, "photos.zip").isFile)
    }
}
