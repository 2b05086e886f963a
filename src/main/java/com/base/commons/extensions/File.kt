package com.base.commons.extensions

import android.content.Context
import java.io.File

fun File.getDirectChildrenCount(context: Context, countHiddenItems: Boolean) =
    list()?.count { countHiddenItems || !it.startsWith('.') } ?: 0

/** The size of a file, or of everything under a folder. */
fun File.getProperSize(countHidden: Boolean): Long = if (isDirectory) {
    listFiles()?.filter { countHidden || !it.name.startsWith('.') }?.sumOf { it.getProperSize(countHidden) } ?: 0L
} else {
    length()
}
