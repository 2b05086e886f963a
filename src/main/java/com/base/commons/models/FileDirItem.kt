package com.base.commons.models

import android.content.Context
import com.base.commons.extensions.formatDate
import com.base.commons.extensions.formatSize
import com.base.commons.extensions.getAndroidSAFDirectChildrenCount
import com.base.commons.extensions.getDirectChildrenCount
import com.base.commons.extensions.getDocumentFile
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.extensions.isRestrictedSAFOnlyRoot
import com.base.commons.helpers.SORT_BY_DATE_MODIFIED
import com.base.commons.helpers.SORT_BY_EXTENSION
import com.base.commons.helpers.SORT_BY_NAME
import com.base.commons.helpers.SORT_BY_SIZE
import com.base.commons.helpers.SORT_DESCENDING
import com.base.commons.helpers.SORT_USE_NUMERIC_VALUE
import java.io.File
import java.util.Locale

/**
 * A file or folder of a listing. Lists sort by the shared [sorting] flags: folders first, then by
 * name, date modified, size or extension, descending when SORT_DESCENDING is set.
 */
open class FileDirItem(
    val path: String,
    val name: String = "",
    var isDirectory: Boolean = false,
    var children: Int = 0,
    var size: Long = 0L,
    var modified: Long = 0L
) : Comparable<FileDirItem> {

    companion object {
        var sorting = 0
    }

    override fun compareTo(other: FileDirItem): Int {
        if (isDirectory != other.isDirectory) {
            return if (isDirectory) -1 else 1
        }

        val result = when {
            sorting and SORT_BY_NAME != 0 -> if (sorting and SORT_USE_NUMERIC_VALUE != 0) {
                compareNumeric(name.lowercase(), other.name.lowercase())
            } else {
                name.lowercase().compareTo(other.name.lowercase())
            }
            sorting and SORT_BY_SIZE != 0 -> size.compareTo(other.size)
            sorting and SORT_BY_DATE_MODIFIED != 0 -> modified.compareTo(other.modified)
            else -> getExtension().compareTo(other.getExtension())
        }
        return if (sorting and SORT_DESCENDING != 0) -result else result
    }

    private fun getExtension() = if (isDirectory) name else name.substringAfterLast('.', "").lowercase(Locale.ROOT)

    /** The text of the fast scroller's bubble: whatever the list is sorted by. */
    fun getBubbleText(context: Context, dateFormat: String, timeFormat: String) = when {
        sorting and SORT_BY_SIZE != 0 -> size.formatSize()
        sorting and SORT_BY_DATE_MODIFIED != 0 -> modified.formatDate(context, dateFormat, timeFormat)
        sorting and SORT_BY_EXTENSION != 0 -> getExtension()
        else -> name
    }

    fun getDirectChildrenCount(context: Context, countHiddenItems: Boolean): Int = when {
        context.isRestrictedSAFOnlyRoot(path) -> context.getAndroidSAFDirectChildrenCount(path, countHiddenItems)
        context.isPathOnOTG(path) -> context.getDocumentFile(path)?.listFiles()
            ?.count { countHiddenItems || it.name?.startsWith(".") == false } ?: 0
        else -> File(path).getDirectChildrenCount(context, countHiddenItems)
    }

    // Digit runs compare by their value, so "file2" comes before "file10".
    private fun compareNumeric(a: String, b: String): Int {
        val chunk = Regex("\\d+|\\D+")
        val x = chunk.findAll(a).map { it.value }.toList()
        val y = chunk.findAll(b).map { it.value }.toList()
        for (i in 0 until minOf(x.size, y.size)) {
            val result = if (x[i][0].isDigit() && y[i][0].isDigit()) {
                x[i].toBigInteger().compareTo(y[i].toBigInteger())
            } else {
                x[i].compareTo(y[i])
            }
            if (result != 0) return result
        }
        return x.size - y.size
    }
}
