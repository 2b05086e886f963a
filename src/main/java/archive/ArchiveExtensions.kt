/*
 * Decides whether a file path is an archive by its extension, lowercased and matched against a
 * short common list or a longer list of known formats. The getters hand out the live mutable
 * lists, so a caller that adds to them changes what both checks accept.
 */
package archive

import util.PathUtils

object ArchiveExtensions {
    private val commonExtensions: ArrayList<String> = arrayListOf("zip", "7z", "tar")
    private val uppercaseCommonExtensions: ArrayList<String> = arrayListOf(".ZIP", ".7Z", ".TAR")
    private val allExtensions = arrayListOf(
        "rar",
        "zip",
        "rar5",
        "tar",
        "tgz",
        "gzip",
        "xz",
        "bzip2",
        "arj",
        "cab",
        "lzh",
        "lha",
        "lzma",
        "xar",
        "z",
        "7z",
        "zipx",
        "chm",
        "cpio",
        "wim",
        "iso",
        "deb",
        "rpm",
        "mtz",
        "dmg",
        "cramfs",
        "img",
        "ecm",
        "lzip",
        "zst",
        "egg",
        "alz",
        "tbz"
    )

    fun getUppercaseCommonExtensions() = uppercaseCommonExtensions

    fun getCommonExtensions() = commonExtensions

    fun getAllExtensions() = allExtensions
    /**
     * The lists hold bare names, so a path matches only if PathUtils returns the extension without
     * its dot. For example, "ZIP" is lowercased to "zip" and accepted.
     */
    fun isCommonArchive(path: String): Boolean {
        return commonExtensions.contains(PathUtils.getExtension(path).lowercase())
    }

    fun isKnownArchive(path: String): Boolean {
        return allExtensions.contains(PathUtils.getExtension(path).lowercase())
    }
}
