package com.base.commons.extensions

import android.content.Context
import android.graphics.Color
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

fun Int.adjustAlpha(factor: Float) = Color.argb((Color.alpha(this) * factor).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))

/** 1536 gives "1.5 kB". */
fun Long.formatSize(): String {
    if (this <= 0) return "0 B"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    val group = (log10(toDouble()) / log10(1024.0)).toInt().coerceAtMost(units.size - 1)
    return "${DecimalFormat("#,##0.#").format(this / 1024.0.pow(group))} ${units[group]}"
}

/** The date of these milliseconds in the given patterns, the empty ones left out. */
fun Long.formatDate(context: Context, dateFormat: String, timeFormat: String): String {
    val pattern = listOf(dateFormat, timeFormat).filter { it.isNotEmpty() }.joinToString(", ")
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
}
