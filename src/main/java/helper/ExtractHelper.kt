/*
 * Copies files out of an unpacked archive; an existing destination makes copyRecursively throw.
 */
package helper

import java.io.File

object ExtractHelper {
    /** Takes a file (or folder) out of an archive's preview: copies [source] to [destination]. */
    fun extractFile(source: String, destination: String) {
        File(source).copyRecursively(File(destination))
    }
}
