/*
 * Searches a directory tree for files and folders whose names contain a keyword, ignoring case and
 * accents, and returns up to limit FileItems sorted by FileActions.sortFiles. A FileWalker visitor
 * filters hidden paths, matches names and collects results in a local list. It ends the walk once
 * the limit is reached.
 */
package app.filesearch

import extensions.config
import android.content.Context
import app.fileaction.FileActions
import com.base.commons.extensions.getDirectChildrenCount
import models.FileItem
import models.ListItem
import java.io.File
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object FileSearch {

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and the regex then
     * deletes the marks: é becomes e.
     */
    fun String.stripAccents(): String {
        val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        return pattern.matcher(normalized).replaceAll("")
    }

    fun search(startDir: File?, keyword: String, limit: Int = 100, context: Context): List<ListItem> {
        // The keyword is lowercased and trimmed first; a blank keyword returns an empty list
        // without walking.
        val keyword = keyword.lowercase(Locale.ROOT).trim()
        if (keyword.isEmpty()) return arrayListOf()
        val results = mutableListOf<FileItem>()
        val walker = FileWalker(startDir)

        val visitor = FileWalker.Visitor { file: File? ->
            file?.let {
                // Skip hidden files based on config

                val config = context.config
                val showHidden = config.shouldShowHidden

                // A path counts as hidden when any component below startDir starts with a dot:
                // a/.git/x becomes /a/.git/x, which contains /. and is skipped. startDir must be
                // non-null once any file is visited.
                if ("/${it.toRelativeString(startDir!!)}".contains("/.") && !showHidden) {
                    return@Visitor true
                }

                if (file.exists()) {
                    // Counted for every existing entry visited, whether or not its name matches.
                    val count = file.getDirectChildrenCount(context, false)
                    val name = file.name?.lowercase(Locale.ROOT)?.stripAccents()
                    val key = keyword.lowercase(Locale.ROOT).stripAccents()
                    if (name != null && key != null) {
                        // Both sides are lowercased and accent-stripped, so Café.txt matches the
                        // keyword cafe; directories are added even when empty, files only when
                        // non-empty.
                        if (name.contains(key)) {
                            if (file.isFile) {
                                if (file.length() > 0L) {
                                    results.add(FileItem(file.absolutePath, count))
                                }
                            } else {
                                results.add(FileItem(file.absolutePath, count))
                            }
                        }
                    } else {
                        if (file.name?.lowercase(Locale.ROOT)?.contains(keyword.lowercase(Locale.ROOT)) == true) {
                            if (file.isFile) {
                                if (file.length() > 0L) {
                                    results.add(FileItem(file.absolutePath, count))
                                }
                            } else {
                                results.add(FileItem(file.absolutePath, count))
                            }
                        }
                    }
                }
            }

            // Stop walking once the limit is reached
            results.size < limit
        }

        walker.walk(visitor)

        return FileActions.sortFiles(1, results)
    }
}
