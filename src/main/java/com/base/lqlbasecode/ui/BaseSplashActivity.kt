/*
 * Gives splash screens shared helpers. wakeUpScreen and releaseWakeUp add and clear the same two
 * window flags, so they work as a pair. getPathFromData turns the launching intent's URI into a
 * file path. runBackground moves work to RxJava's io scheduler and returns the Disposable that
 * cancels it. handlePermission and onRequestPermissionsResult share actionOnPermission and
 * askingPermissions, so the callback stored by one is run by the other.
 */
package com.base.lqlbasecode.ui

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.base.commons.extensions.getPermissionString
import com.base.commons.extensions.hasPermission
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The base of the splash screen: keeps the screen on while it shows, reads the file it was opened
 * with, runs background work and asks for permissions.
 */
open class BaseSplashActivity : AppCompatActivity() {
    /**
     * Only results that come back with this code reach the stored callback.
     */
    private val permissionRequestCode = 100
    private var actionOnPermission: ((Boolean) -> Unit)? = null
    private var askingPermissions = false

    fun getActionOnPermission() = actionOnPermission

    fun setActionOnPermission(action: ((Boolean) -> Unit)?) {
        actionOnPermission = action
    }

    fun setAskingPermissions(asking: Boolean) {
        askingPermissions = asking
    }

    /** Turns the screen on and keeps it on until releaseWakeUp. */
    fun wakeUpScreen() {
        // setTurnScreenOn exists from API 27 on. Earlier versions rely on FLAG_TURN_SCREEN_ON
        // alone, which is added below on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    fun releaseWakeUp() {
        // Clears the same two flags that wakeUpScreen adds, and has no effect if they were never
        // set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    /**
     * The path of the file in the intent's data: a file:// URI's own path; a content:// URI's
     * content copied into the cache under its display name. Null without data or for other schemes.
     */
    fun getPathFromData(): String? {
        val uri = intent?.data ?: return null
        return when (uri.scheme) {
            // A file URI already names a path, so nothing is copied.
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> {
                val input = contentResolver.openInputStream(uri) ?: return null
                // Only the part after the last slash is kept, so the copy lands directly in
                // cacheDir. A name a/b.pdf gives cacheDir/b.pdf and overwrites any earlier b.pdf.
                val file = File(cacheDir, getDisplayName(uri).substringAfterLast('/'))
                // use closes both streams even when the copy throws, and the exception still
                // reaches the caller.
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
                file.absolutePath
            }
            else -> null
        }
    }

    private fun getDisplayName(uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            // A null cursor, an empty result or a null name falls through to the URI's last
            // segment, and then to "file".
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment ?: "file"
    }

    /** Runs [task] on an IO thread and hands its result (or its error) to the main thread. */
    fun <T> runBackground(task: () -> T, onResult: (T) -> Unit = {}, onFailure: (Throwable) -> Unit = {}): Disposable =
        Single.fromCallable { listOf(task()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it[0]) }, onFailure)

    /** Calls back at once when the permission is held, else after the user's answer. */
    fun handlePermission(permissionId: Int, callback: (granted: Boolean) -> Unit) {
        if (hasPermission(permissionId)) {
            callback(true)
        } else {
            // Marks a request as open and stores the callback for onRequestPermissionsResult.
            askingPermissions = true
            actionOnPermission = callback
            ActivityCompat.requestPermissions(this, arrayOf(getPermissionString(permissionId)), permissionRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        askingPermissions = false
        // Android gives an empty grantResults for an interrupted request, and then nothing is
        // called. Only the first result counts, because one permission is asked at a time.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            actionOnPermission?.invoke(grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }
}
