/*
 * Resolves a content URI to a file path through the media store's DATA column.
 */
package com.elrino.androidreader.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * A null cursor, no row or a null DATA value all fall back to uri.path, and a null path gives an
 * empty string.
 */
object RealPathUtil {
    /** The file path that the media store holds for a content uri; the uri's own path when it holds none. */
    fun getPathFromData(context: Context, uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.path.orEmpty()
}
