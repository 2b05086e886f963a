/*
 * Walks the whole external storage tree and collects non-empty, non-directory files whose
 * extension marks them as archives, documents or media, wrapping each path in a FileItem. Each
 * scan clears its result list, fills it through a FileWalker visitor that never stops the walk,
 * and returns that same list. The list lives in this singleton and is shared by every caller.
 * Hidden-file filtering reads showHidden from the context's config.
 */
package app.filesearch

import extensions.config
import android.content.Context
import archive.ArchiveExtensions
import models.FileItem
import models.ListItem
import java.io.File

object FileScanner {

    /**
     * Returned by scanDocuments as is, so a later scan clears and refills the list a previous
     * caller still holds.
     */
    val foundDocuments = arrayListOf<ListItem>()
    private val documentFiles = arrayListOf<ListItem>()
    private val videoFiles = arrayListOf<ListItem>()
    private val audioFiles = arrayListOf<ListItem>()
    private val apkFiles = arrayListOf<ListItem>()
    val foundMedia = arrayListOf<ListItem>()
    val foundArchives = arrayListOf<ListItem>()

    /**
     * foundMedia and foundArchives are not cleared here. Their own scans clear them.
     */
    private fun clearCaches() {
        foundDocuments.clear()
        documentFiles.clear()
        videoFiles.clear()
        audioFiles.clear()
        apkFiles.clear()
    }

    /**
     * Results go into foundArchives, which is cleared first so they do not pile up across calls;
     * matching uses ArchiveExtensions.isKnownArchive rather than FileTypeMatcher.
     */
    fun scanArchives(context: Context): ArrayList<ListItem> {
        foundArchives.clear()
        val startDir = android.os.Environment.getExternalStorageDirectory().path

        val walker = FileWalker(File(startDir))
        walker.walk(
            FileWalker.Visitor { file: File? ->
                file?.let {
                    // Skip hidden files based on config
                    val config = context.config
                    // The hidden test looks only at the file's own name: /sdcard/.cache/a.zip is
                    // named a.zip and is still added.
                    val showHidden = config.showHidden
                    // Directories are visited but never added, and names starting with "." are
                    // added only when hidden files are shown.
                    if ((showHidden || !it.name.startsWith(".")) && !it.isDirectory) {
                        if (ArchiveExtensions.isKnownArchive(it.absolutePath)) {
                            // Zero-length files are dropped; File.length also gives 0 for a path
                            // that vanished during the walk.
                            if (file.length() > 0L) {
                                foundArchives.add(FileItem(file.absolutePath))
                            }
                        }
                    }
                }
                true // continue walking
            }
        )
        return foundArchives
    }

    fun scanDocuments(context: Context): ArrayList<ListItem> {
        // Unlike the other scans, resetting goes through clearCaches, which empties foundDocuments
        // along with the other private lists.
        clearCaches()
        val startDir = android.os.Environment.getExternalStorageDirectory().path

        val walker = FileWalker(File(startDir))
        walker.walk(
            FileWalker.Visitor { file: File? ->
                // Skip hidden files based on config
                val config = context.config
                val showHidden = config.showHidden
                file?.let {
                    if ((showHidden || !it.name.startsWith(".")) && !it.isDirectory) {
                        // Matches by extension only, after lowercasing the path: Report.PDF counts
                        // as pdf.
                        if (FileTypeMatcher.isDocument(it.absolutePath)) {
                            if (file.length() > 0L) {
                                foundDocuments.add(FileItem(file.absolutePath))
                            }
                        }
                    }
                }
                true // continue walking
            }
        )
        return foundDocuments
    }

    /**
     * isMedia accepts video, audio and some image extensions, so photos land in foundMedia too.
     */
    fun scanMedia(context: Context): ArrayList<ListItem> {
        foundMedia.clear()
        val startDir = android.os.Environment.getExternalStorageDirectory().path

        val walker = FileWalker(File(startDir))
        walker.walk(
            FileWalker.Visitor { file: File? ->
                file?.let {
                    // Skip hidden files based on config
                    val config = context.config
                    val showHidden = config.showHidden
                    if ((showHidden || !it.name.startsWith(".")) && !it.isDirectory) {
                        if (FileTypeMatcher.isMedia(it.absolutePath)) {
                            if (file.length() > 0L) {
                                foundMedia.add(FileItem(file.absolutePath))
                            }
                        }
                    }
                }
                true // continue walking
            }
        )
        return foundMedia
    }

}
