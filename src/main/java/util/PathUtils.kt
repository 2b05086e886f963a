/*
 * Only the last segment counts: "/a.tar/b" gives "", "a.tar.gz" gives "gz" and ".bashrc" gives
 * "bashrc".
 */
package util

object PathUtils {
    /** The text after the last dot of the file name, as written; empty when the name has none. */
    fun getExtension(path: String): String {
        val name = path.substringAfterLast('/')
        return if (name.contains('.')) name.substringAfterLast('.') else ""
    }
}
