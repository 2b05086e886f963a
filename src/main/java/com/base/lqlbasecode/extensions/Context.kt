/*
 * Builds intents for system settings screens that point at this app through its package name.
 */
package com.base.lqlbasecode.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system screen that grants this app access to all files (Android 11 and up). */
fun Context.getRequestFilePermission() =
    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))

/** Opens this app's page of the system settings, where its permissions are granted. */
fun Context.openSettings() {
    // Uri.fromParts yields package:<name>, the form the app details screen reads.
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
}
