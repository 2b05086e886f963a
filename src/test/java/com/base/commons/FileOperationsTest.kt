/*
 * Robolectric tests of the base library's rename, delete and alternative-name helpers on real
 * files under the activity's files directory. Each test gets a newly created activity and an
 * emptied work folder, and the helpers' callbacks are expected to fire before each call returns.
 */
package com.base.commons

import android.app.Application
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.deleteFile
import com.base.commons.extensions.deleteFiles
import com.base.commons.extensions.renameFile
import com.base.commons.models.FileDirItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileOperationsTest {
    class TestActivity : BaseSimpleActivity() {
        override fun getAppIconIDs() = arrayListOf<Int>()
        override fun getAppLauncherName() = "test"
    }

    private lateinit var activity: TestActivity
    private lateinit var dir: File

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(TestActivity::class.java).create().get()
        // Clearing and recreating work keeps files from one test out of the next.
        dir = File(activity.filesDir, "work").apply { deleteRecursively(); mkdirs() }
    }

    /**
     * result is still null if the callback has not run by the time renameFile returns, and the !!
     * then fails the test.
     */
    private fun rename(from: File, to: String): Boolean {
        var result: Boolean? = null
        activity.renameFile(from.path, "${dir.path}/$to", false) { success, _ -> result = success }
        return result!!
    }

    private fun delete(file: File, allowDeleteFolder: Boolean): Boolean {
        var result: Boolean? = null
        activity.deleteFile(FileDirItem(file.path), allowDeleteFolder) { result = it }
        return result!!
    }

    @Test
    fun renamesFilesAndFoldersButRefusesTakenAndInvalidNames() {
        val file = File(dir, "a.txt").apply { writeText("a") }
        val folder = File(dir, "photos").apply { mkdirs() }
        File(folder, "p.jpg").writeText("p")
        File(dir, "taken.txt").writeText("t")

        // A name that is already taken and a name containing a colon are both refused, and the
        // source stays in place.
        assertFalse(rename(file, "taken.txt"))
        assertFalse(rename(file, "b:c.txt"))
        assertTrue(file.exists())

        // A successful rename moves the file: the old path is gone and the contents appear under
        // the new name.
        assertTrue(rename(file, "b.txt"))
        assertFalse(file.exists())
        assertEquals("a", File(dir, "b.txt").readText())

        // A folder is renamed together with its contents.
        assertTrue(rename(folder, "pictures"))
        assertTrue(File(dir, "pictures/p.jpg").exists())
        assertFalse(folder.exists())
    }

    @Test
    fun deletesFilesAndFoldersWithContentsOnlyWhenAllowed() {
        val file = File(dir, "a.txt").apply { writeText("a") }
        val empty = File(dir, "empty").apply { mkdirs() }
        val full = File(dir, "full").apply { mkdirs() }
        File(full, "inner/x.txt").apply { parentFile!!.mkdirs(); writeText("x") }

        assertTrue(delete(file, false))
        assertFalse(file.exists())
        // Deleting a missing file reports false. An empty folder is deleted even when folders
        // aren't allowed, but a folder with contents stays.
        assertFalse(delete(file, false))
        assertTrue(delete(empty, false))
        assertFalse(delete(full, false))
        assertTrue(full.exists())

        val other = File(dir, "b.txt").apply { writeText("b") }
        var all: Boolean? = null
        // With folders allowed, deleteFiles removes the nested folder and the file, reports true
        // and leaves work empty.
        activity.deleteFiles(arrayListOf(FileDirItem(full.path), FileDirItem(other.path)), true) { all = it }
        assertTrue(all!!)
        assertEquals(0, dir.list()!!.size)
    }

    @Test
    fun alternativeFileTakesTheFirstFreeNumberedName() {
        val file = File(dir, "a.txt").apply { writeText("a") }
        // The suffix goes before the extension and counts up past names that exist: a.txt gives
        // a_1.txt, then a_2.txt.
        assertEquals(File(dir, "a_1.txt"), activity.getAlternativeFile(file))
        File(dir, "a_1.txt").writeText("1")
        assertEquals(File(dir, "a_2.txt"), activity.getAlternativeFile(file))

        val folder = File(dir, "photos").apply { mkdirs() }
        // Folders and names without an extension get the suffix at the end.
        assertEquals(File(dir, "photos_1"), activity.getAlternativeFile(folder))
        val plain = File(dir, "notes").apply { writeText("n") }
        assertEquals(File(dir, "notes_1"), activity.getAlternativeFile(plain))
    }
}
