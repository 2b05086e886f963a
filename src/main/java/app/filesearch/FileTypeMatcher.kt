/*
 * Classifies a path by its extension against fixed lowercase sets. Each predicate lowercases the
 * whole path with Locale.ROOT, extracts the extension through PathUtils.getExtension and tests set
 * membership. The sets overlap, so one file can satisfy several predicates, and the archive set is
 * loaded from ArchiveExtensions rather than listed here.
 */
package app.filesearch

import util.PathUtils
import archive.ArchiveExtensions
import java.util.Locale

object FileTypeMatcher {

    /**
     * Covers the word, spreadsheet, presentation, pdf and text sets but not html, so isDocument is
     * false for page.html.
     */
    private val documentExtensions = setOf("doc","docx","xls","xlsx","ppt","pptx","pdf","txt",)

    private val wordExtensions = setOf("doc","docx",)
    private val spreadsheetExtensions = setOf("xls","xlsx",)
    private val presentationExtensions = setOf("ppt","pptx",)
    private val pdfExtensions = setOf("pdf")
    private val textExtensions = setOf("txt")
    private val htmlExtensions = setOf("html",)

    /**
     * Duplicate entries such as ogg collapse because setOf builds a set; ts counts as audio here.
     */
    private val audioExtensions = setOf("mp3","m4a","aac","ts","amr","flac","ogg","wav","ogg",)
    /**
     * Filled once from ArchiveExtensions when this object initializes. isArchiveFile checks file
     * extensions against it.
     */
    private val archiveExtensions = ArchiveExtensions.getAllExtensions()

    /**
     * Union of the video and audio sets plus png, jpeg, jpg and gif; ico, dng, arw and cr2 are
     * images but not media, so for raw.dng isMedia is false while isImage is true.
     */
    private val mediaExtensions = setOf("3gp","mp4","mkv","webm","mpeg","3gpp","3gpp2","mp3","m4a","aac","ts","amr","flac","ogg","wav","ogg","png","jpeg","jpg","gif",)
    private val videoExtensions = setOf("3gp","mp4","mkv","webm","mpeg","3gpp","3gpp2",)
    private val imageExtensions = setOf("png","jpeg","jpg","ico","dng","arw","cr2","gif",)
    /**
     * A gif also passes isImage and isMedia.
     */
    private val gifExtensions = setOf("gif",)

    fun isAudio(path: String): Boolean {
        // Locale.ROOT keeps casing independent of the device language, so FILE.PDF yields pdf
        // under any locale.
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return audioExtensions.contains(ext)
    }

    fun isWord(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return wordExtensions.contains(ext)
    }

    fun isDocument(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return documentExtensions.contains(ext)
    }

    fun isGif(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return gifExtensions.contains(ext)
    }

    fun isHtml(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return htmlExtensions.contains(ext)
    }

    fun isMedia(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return mediaExtensions.contains(ext)
    }

    fun isPdf(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return pdfExtensions.contains(ext)
    }

    fun isImage(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return imageExtensions.contains(ext)
    }

    fun isPresentation(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return presentationExtensions.contains(ext)
    }

    fun isSpreadsheet(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return spreadsheetExtensions.contains(ext)
    }

    fun isText(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return textExtensions.contains(ext)
    }

    fun isVideo(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return videoExtensions.contains(ext)
    }

    fun isArchiveFile(path: String): Boolean {
        val ext = PathUtils.getExtension(path.lowercase(Locale.ROOT))
        return archiveExtensions.contains(ext)
    }
}
