package com.base.commons.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

fun String.getFilenameFromPath() = substringAfterLast('/')

/** "/a/b/c.txt" gives "/a/b"; a file right under the root gives "/". */
fun String.getParentPath() = trimEnd('/').substringBeforeLast('/', "").ifEmpty { "/" }

private val ILLEGAL_FILENAME_CHARS = charArrayOf('/', '\n', '\r', '\t', '\u0000', '`', '?', '*', '\\', '<', '>', '|', '"', ':')

fun String.isAValidFilename() = isNotEmpty() && this != "." && this != ".." && none { it in ILLEGAL_FILENAME_CHARS }

/** Colours each case-insensitive occurrence of [textToHighlight]. */
fun String.highlightTextPart(textToHighlight: String, color: Int): SpannableString {
    val spannable = SpannableString(this)
    if (textToHighlight.isEmpty()) return spannable
    var start = indexOf(textToHighlight, 0, true)
    while (start >= 0) {
        val end = start + textToHighlight.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(textToHighlight, end, true)
    }
    return spannable
}
