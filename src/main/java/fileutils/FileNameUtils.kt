/*
 * Removes a folder tree from disk in one call.
 */
package fileutils

import java.io.File

object FileNameUtils {
    /** Deletes the folder with everything in it; a missing folder is left alone. */
    fun deleteDirectory(directory: File) {
        directory.deleteRecursively()
    }
}
