/*
 * Checks how FileTypeMatcher sorts paths into categories by extension, including categories that
 * overlap and matching that ignores case.
 */
package app.filesearch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileTypeMatcherTest {

    /**
     * Collects the label of every predicate that holds, in this fixed order, so expected lists
     * must follow that order: a JPEG gives image, then media.
     */
    private fun types(path: String): List<String> = listOfNotNull(
        "archive".takeIf { FileTypeMatcher.isArchiveFile(path) },
        "image".takeIf { FileTypeMatcher.isImage(path) },
        "gif".takeIf { FileTypeMatcher.isGif(path) },
        "video".takeIf { FileTypeMatcher.isVideo(path) },
        "audio".takeIf { FileTypeMatcher.isAudio(path) },
        "media".takeIf { FileTypeMatcher.isMedia(path) },
        "html".takeIf { FileTypeMatcher.isHtml(path) },
        "document".takeIf { FileTypeMatcher.isDocument(path) },
        "word".takeIf { FileTypeMatcher.isWord(path) },
        "spreadsheet".takeIf { FileTypeMatcher.isSpreadsheet(path) },
        "presentation".takeIf { FileTypeMatcher.isPresentation(path) },
        "pdf".takeIf { FileTypeMatcher.isPdf(path) },
        "text".takeIf { FileTypeMatcher.isText(path) },
    )

    @Test
    fun classifiesPathsByTheirExtension() {
        // A RAR is only an archive, not a document or media.
        assertEquals(listOf("archive"), types("/sdcard/Download/backup.rar"))
        assertEquals(listOf("archive"), types("/sdcard/a.tar/data.7z"))
        assertEquals(listOf("image", "media"), types("/sdcard/DCIM/photo.jpg"))
        // ICO counts as an image but, unlike JPEG or GIF, not as media.
        assertEquals(listOf("image"), types("/sdcard/icon.ico"))
        // A GIF satisfies three predicates at once: image, gif and media.
        assertEquals(listOf("image", "gif", "media"), types("/sdcard/anim.gif"))
        assertEquals(listOf("video", "media"), types("/sdcard/Movies/clip.mp4"))
        assertEquals(listOf("audio", "media"), types("/sdcard/Music/song.flac"))
        assertEquals(listOf("html"), types("/sdcard/page.html"))
        // Office formats and text are each a document plus exactly one subtype.
        assertEquals(listOf("document", "word"), types("/sdcard/letter.docx"))
        assertEquals(listOf("document", "spreadsheet"), types("/sdcard/sheet.xls"))
        assertEquals(listOf("document", "presentation"), types("/sdcard/slides.pptx"))
        assertEquals(listOf("document", "pdf"), types("/sdcard/book.pdf"))
        assertEquals(listOf("document", "text"), types("/sdcard/notes.txt"))
        // Unknown extensions, names without a dot, and a bare name that spells an extension all
        // match nothing.
        assertEquals(emptyList<String>(), types("/sdcard/program.exe"))
        assertEquals(emptyList<String>(), types("/sdcard/README"))
        assertEquals(emptyList<String>(), types("/sdcard/pdf"))
        // Upper-case extensions match as lower-case ones.
        assertEquals(listOf("archive"), types("/SDCARD/BACKUP.ZIP"))
        assertEquals(listOf("image", "media"), types("/sdcard/PHOTO.JPG"))
        assertEquals(listOf("document", "pdf"), types("/sdcard/BOOK.Pdf"))
        // HTML matches isHtml in upper case too, but it is not a document.
        assertTrue(FileTypeMatcher.isHtml("/sdcard/INDEX.HTML"))
        assertFalse(FileTypeMatcher.isDocument("/sdcard/INDEX.HTML"))
    }
}
