/*
 * Base activity that gets storage write access before running a caller's callback. On Android 11
 * and later, access means being the external storage manager. The user first answers a yes/no
 * dialog, and a yes opens the settings screen with this activity's request code. The callback is
 * held as the pending permission action until onActivityResult checks access again and runs it
 * once. Below Android 11, the request goes to the base class's runtime permission handling.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import app.dialog.BooleanChoiceDialog
import app.fileaction.EdgeToEdgeHelper
import com.ads.control.admob.AppOpenManager
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.hasPermission
import com.base.commons.extensions.showErrorToast
import com.base.commons.helpers.PERMISSION_WRITE_STORAGE
import com.base.commons.helpers.isRPlus
import com.fastziprar.fileachiver.rarextractor.R

open class StoragePermissionActivity : BaseSimpleActivity() {
    private val requestCode = 201
    /**
     * True from onStop until the next onStart; getStopped exposes it to callers.
     */
    private var stopped = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    protected fun getRequestCode(): Int = requestCode

    @SuppressLint("InlinedApi")
    protected fun requestStoragePermission(callback: (Boolean) -> Unit) {
        // Clears any pending action first, so a callback left from an earlier request can't be run
        // by a later onActivityResult.
        setActionOnPermission(null)
        if (hasStoragePermission()) {
            callback(true)
        } else {
            if (isRPlus()) {
                // A yes answer opens the all-files access settings, and a no answer calls back
                // with false.
                BooleanChoiceDialog(this) { dialog, result ->
                    dialog.dismiss()
                    handleDialogResult(this, callback, result)
                }.show()
            } else {
                // Below Android 11 this requests the same permission that hasStoragePermission
                // checks.
                handlePermission(PERMISSION_WRITE_STORAGE, callback)
            }
        }
    }

    @SuppressLint("NewApi")
    protected fun hasStoragePermission(): Boolean {
        return if (isRPlus()) {
            Environment.isExternalStorageManager()
        } else {
            hasPermission(PERMISSION_WRITE_STORAGE)
        }
    }

    fun getStopped(): Boolean = stopped

    /** The answer of the all-files access screen opened by requestStoragePermission, given once. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Ignores resultCode, because the settings screen doesn't report the grant; access is read
        // again through hasStoragePermission.
        if (requestCode == getRequestCode()) {
            setAskingPermissions(false)
            val action = actionOnPermission
            // The action is cleared before it runs, so a second result with the same code finds
            // nothing to invoke.
            setActionOnPermission(null)
            action?.invoke(hasStoragePermission())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getAppIconIDs(): ArrayList<Int> = arrayListOf()

    override fun getAppLauncherName(): String = getString(R.string.app_name)
    companion object {
        // gọi từ dialog
        fun handleDialogResult(
            activity: StoragePermissionActivity,
            callback: (Boolean) -> Unit,
            result: Boolean
        ) {
            activity.requestAllFilesAccess(callback, result)
        }

        private fun StoragePermissionActivity.requestAllFilesAccess(
            callback: (Boolean) -> Unit,
            result: Boolean
        ) {
            if (result) {
                // Returning from settings resumes the app, and this skips the resume ad for that
                // return.
                AppOpenManager.getInstance().skipNextResumeAd()
                setAskingPermissions(true)
                setActionOnPermission(callback)
                try {
                    val intent =
                        Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").apply {
                            addCategory("android.intent.category.DEFAULT")
                            // The "package:" URI points the settings screen at this app's own
                            // entry.
                            data = Uri.parse("package:" + packageName)
                        }
                    // requestCode here is the activity's field, the value getRequestCode returns
                    // and onActivityResult matches.
                    startActivityForResult(intent, requestCode)
                } catch (e: Exception) {
                    showErrorToast(e)
                    // If the app-specific screen can't start, the general all-files access list
                    // opens with the same request code, so onActivityResult handles either screen.
                    val intent = Intent().apply {
                        action = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"
                    }
                    startActivityForResult(intent, requestCode)
                }
            } else {
                callback(false)
            }
        }
    }
}
