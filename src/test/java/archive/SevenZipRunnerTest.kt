/*
 * Round-trip tests of SevenZipRunner: they compress a temporary folder, extract it again and
 * compare the trees byte for byte, then cover passwords, the four modes for existing files, and
 * damaged or unsupported input. Listener callbacks are recorded into events, which compress and
 * extract clear first. The events are checked right after each call returns, so the tests expect
 * the callbacks to be delivered synchronously.
 */
package archive

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SevenZipRunnerTest {
    /**
     * A new temporary folder for each test, removed after it.
     */
    @get:Rule
    val temp = TemporaryFolder()

    private val events = ArrayList<String>()

    /** A folder (a space in its name) with two files and a subfolder holding a third. */
    private fun makeFolder(): File {
        val folder = File(temp.root, "my folder")
        File(folder, "sub").mkdirs()
        File(folder, "a.txt").writeText("first file")
        // 50000 bytes of a repeating pattern give a larger binary file alongside the small text
        // files.
        File(folder, "b.bin").writeBytes(ByteArray(50000) { (it % 13).toByte() })
        File(folder, "sub/c.txt").writeText("in the subfolder")
        return folder
    }

    /**
     * Maps each relative path under dir to its bytes, or to null for a folder, so comparing two
     * maps checks names, structure and contents.
     */
    private fun tree(dir: File) = dir.walkTopDown().filter { it != dir }
        .associate { it.toRelativeString(dir) to (if (it.isFile) it.readBytes().toList() else null) }

    private fun compress(inputs: List<String>, archive: File, password: String?, format: String, level: CompressLevel) {
        events.clear()
        SevenZipRunner.compress(CompressionInfo(inputs, archive.path, password, format, level), object : CompressListener {
            override fun onStart() { events.add("start") }
            override fun onSuccess() { events.add("success") }
            override fun onFailure(code: Int) { events.add("failure $code") }
        })
    }

    /**
     * Returns the shared events list itself, not a copy, so the next compress or extract clears
     * what it holds; compare it before then.
     */
    private fun extract(archive: File, output: File, password: String?, mode: ExtractInfo.OverrideMode = ExtractInfo.OverrideMode.OVERRIDE_EXISTED_FILE): List<String> {
        events.clear()
        SevenZipRunner.extract(ExtractInfo(archive.path, output.path, password, mode), object : ExtractListener {
            override fun onStart(archiverPath: String) { events.add("start") }
            override fun onSuccess(directoryOut: String) { events.add("success $directoryOut") }
            override fun onFailure(code: Int) { events.add("failure $code") }
            override fun onFatalError() { events.add("fatal") }
        })
        return events
    }

    @Test
    fun compressesAFolderToZip7zAndTarAndExtractsItBack() {
        val folder = makeFolder()
        for ((format, level) in listOf("zip" to CompressLevel.STORE, "7z" to CompressLevel.ULTRA, "tar" to CompressLevel.NORMAL)) {
            val archive = File(temp.root, "my archive.$format")
            // The archive stores the folder under its own name, so the extracted copy is compared
            // at output/my folder; onSuccess reports the output directory.
            compress(listOf(folder.path), archive, "", format, level)
            assertEquals(format, listOf("start", "success"), events)
            val output = File(temp.root, "out $format")
            assertEquals(format, listOf("start", "success $output"), extract(archive, output, null))
            assertEquals(format, tree(folder), tree(File(output, "my folder")))
        }
    }

    @Test
    fun passwordProtectedZipAnd7zNeedTheRightPassword() {
        val folder = makeFolder()
        for (format in listOf("zip", "7z")) {
            val archive = File(temp.root, "locked.$format")
            // The folder and a.txt are passed as separate inputs, so a.txt also lands at the
            // output root.
            compress(listOf(folder.path, File(folder, "a.txt").path), archive, "pass word", format, CompressLevel.NORMAL)
            assertEquals(format, listOf("start", "success"), events)
            // Both a wrong password and a missing one end in onFatalError, and no output folder is
            // created.
            for (password in listOf("wrong", null)) {
                val output = File(temp.root, "out $format $password")
                assertEquals("$format $password", listOf("start", "fatal"), extract(archive, output, password))
                assertFalse("$format $password", output.exists())
            }
            val output = File(temp.root, "out $format")
            assertEquals(format, listOf("start", "success $output"), extract(archive, output, "pass word"))
            assertEquals(format, tree(folder), tree(File(output, "my folder")))
            assertEquals(format, "first file", File(output, "a.txt").readText())
        }
    }

    @Test
    fun existingFilesAreOverwrittenSkippedOrRenamedAsAsked() {
        val archive = File(temp.root, "a.zip")
        compress(listOf(File(makeFolder(), "a.txt").path), archive, null, "zip", CompressLevel.FAST)
        val output = temp.newFolder("out")
        val existing = File(output, "a.txt")
        // The name the rename modes are expected to use: the base name plus _1.
        val renamed = File(output, "a_1.txt")
        existing.writeText("old")
        extract(archive, output, null, ExtractInfo.OverrideMode.SKIP_EXISTED_FILE)
        assertEquals("old", existing.readText())
        // RENAME_EXTRACTING_FILE writes the new copy to a_1.txt, while RENAME_EXISTING_FILE below
        // moves the old file there and extracts under the original name.
        extract(archive, output, null, ExtractInfo.OverrideMode.RENAME_EXTRACTING_FILE)
        assertEquals(listOf("old", "first file"), listOf(existing.readText(), renamed.readText()))
        // Frees a_1.txt again so that RENAME_EXISTING_FILE can move the old file to that same
        // name.
        renamed.delete()
        extract(archive, output, null, ExtractInfo.OverrideMode.RENAME_EXISTING_FILE)
        assertEquals(listOf("first file", "old"), listOf(existing.readText(), renamed.readText()))
        // Restores the old text so that overriding shows up as a change.
        existing.writeText("old")
        extract(archive, output, null, ExtractInfo.OverrideMode.OVERRIDE_EXISTED_FILE)
        assertEquals("first file", existing.readText())
    }

    @Test
    fun damagedArchivesAndUnknownFormatsFail() {
        val archive = File(temp.root, "damaged.7z")
        compress(listOf(makeFolder().path), archive, null, "7z", CompressLevel.NORMAL)
        val bytes = archive.readBytes()
        // Overwrites the bytes from offset 40 up to the midpoint with filler; extraction then ends
        // in a fatal error and leaves no output folder.
        for (i in 40 until bytes.size / 2) bytes[i] = 0x55
        archive.writeBytes(bytes)
        val output = File(temp.root, "out")
        assertEquals(listOf("start", "fatal"), extract(archive, output, null))
        assertFalse(output.exists())

        // The rar format is refused through onFailure with code 7 after onStart, instead of
        // onSuccess.
        compress(listOf(temp.root.path + "/my folder"), File(temp.root, "x.rar"), null, "rar", CompressLevel.NORMAL)
        assertEquals(listOf("start", "failure 7"), events)
    }
}
