package com.base.commons.helpers

import android.content.Context
import android.text.format.DateFormat

/** The base library's settings, kept in the shared preferences "Prefs". */
open class BaseConfig(val context: Context) {
    protected val prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)!!

    /** Where a USB (OTG) drive is seen as a path, with its document tree and partition (volume id). */
    var OTGPath: String
        get() = prefs.getString("otg_real_path", "")!!
        set(OTGPath) = prefs.edit().putString("otg_real_path", OTGPath).apply()

    var OTGTreeUri: String
        get() = prefs.getString("otg_tree_uri_2", "")!!
        set(OTGTreeUri) = prefs.edit().putString("otg_tree_uri_2", OTGTreeUri).apply()

    var OTGPartition: String
        get() = prefs.getString("otg_partition_2", "")!!
        set(OTGPartition) = prefs.edit().putString("otg_partition_2", OTGPartition).apply()

    var fontSize: Int
        get() = prefs.getInt("font_size", FONT_SIZE_MEDIUM)
        set(size) = prefs.edit().putInt("font_size", size).apply()

    var use24HourFormat: Boolean
        get() = prefs.getBoolean("use_24_hour_format", DateFormat.is24HourFormat(context))
        set(use24) = prefs.edit().putBoolean("use_24_hour_format", use24).apply()

    var isAppPasswordProtectionOn: Boolean
        get() = prefs.getBoolean("app_password_protection", false)
        set(on) = prefs.edit().putBoolean("app_password_protection", on).apply()

    var appPassword: String
        get() = prefs.getString("app_password", "")!!
        set(password) = prefs.edit().putString("app_password", password).apply()

    var appId: String
        get() = prefs.getString("app_id", "")!!
        set(appId) = prefs.edit().putString("app_id", appId).apply()

    var appRunCount: Int
        get() = prefs.getInt("app_run_count", 0)
        set(count) = prefs.edit().putInt("app_run_count", count).apply()
}
