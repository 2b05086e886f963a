package com.base.commons.helpers

import android.os.Build
import android.os.Looper

// sorting flags, as FileDirItem.sorting and the sorting dialog use them
const val SORT_BY_NAME = 1
const val SORT_BY_DATE_MODIFIED = 2
const val SORT_BY_SIZE = 4
const val SORT_BY_EXTENSION = 16
const val SORT_DESCENDING = 1024
const val SORT_USE_NUMERIC_VALUE = 32768

// permission ids of handlePermission and hasPermission
const val PERMISSION_READ_STORAGE = 1
const val PERMISSION_WRITE_STORAGE = 2

// font sizes of BaseConfig.fontSize
const val FONT_SIZE_SMALL = 0
const val FONT_SIZE_MEDIUM = 1
const val FONT_SIZE_LARGE = 2
const val FONT_SIZE_EXTRA_LARGE = 3

fun isOreoPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isRPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/** Runs [callback] on a new thread when called on the main thread, else right here. */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}
