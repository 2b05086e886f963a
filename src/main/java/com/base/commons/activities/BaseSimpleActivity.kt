package com.base.commons.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.base.commons.extensions.getAndroidTreeUri
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getPermissionString
import com.base.commons.extensions.getSAFTreeUri
import com.base.commons.extensions.hasPermission
import com.base.commons.extensions.hasPersistedUriPermission
import com.base.commons.extensions.isRestrictedSAFOnlyRoot
import com.base.commons.extensions.needsStupidWritePermissions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The base of the app's activities: runtime permissions, the document trees that the SD card, USB
 * drives and Android 11's Android/data and Android/obb need, and background work.
 */
abstract class BaseSimpleActivity : AppCompatActivity() {
    private val permissionRequestCode = 100
    private val openDocumentTreeRequestCode = 1000
    protected val manageStorageRequestCode = 201

    private var permissionAction: ((Boolean) -> Unit)? = null
    private var askingPermissions = false
    private var afterSAFPermission: ((Boolean) -> Unit)? = null
    private var expectedTreeUri = ""

    val actionOnPermission get() = permissionAction

    fun setActionOnPermission(action: ((Boolean) -> Unit)?) {
        permissionAction = action
    }

    val isAskingPermissions get() = askingPermissions

    fun setAskingPermissions(asking: Boolean) {
        askingPermissions = asking
    }

    abstract fun getAppIconIDs(): ArrayList<Int>

    abstract fun getAppLauncherName(): String

    /** Calls back at once when the permission is held, else after the user's answer. */
    fun handlePermission(permissionId: Int, callback: (granted: Boolean) -> Unit) {
        if (hasPermission(permissionId)) {
            callback(true)
        } else {
            askingPermissions = true
            permissionAction = callback
            ActivityCompat.requestPermissions(this, arrayOf(getPermissionString(permissionId)), permissionRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        askingPermissions = false
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            permissionAction?.invoke(grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /** Before Android 11: asks for the SD card's or USB drive's tree unless it is granted already. */
    fun handleSAFDialog(path: String, callback: (granted: Boolean) -> Unit) {
        val treeUri = getSAFTreeUri(path)
        if (!needsStupidWritePermissions(path) || hasPersistedUriPermission(treeUri)) {
            callback(true)
        } else {
            openDocumentTree(treeUri, callback)
        }
    }

    /** Android 11 and up: asks for the tree of Android/data or Android/obb unless it is granted already. */
    fun handleAndroidSAFDialog(path: String, callback: (granted: Boolean) -> Unit) {
        if (!isRestrictedSAFOnlyRoot(path)) {
            callback(true)
            return
        }
        val treeUri = getAndroidTreeUri(path).toString()
        if (hasPersistedUriPermission(treeUri)) {
            callback(true)
        } else {
            openDocumentTree(treeUri, callback)
        }
    }

    private fun openDocumentTree(treeUri: String, callback: (Boolean) -> Unit) {
        afterSAFPermission = callback
        expectedTreeUri = treeUri
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        if (treeUri.isNotEmpty()) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(treeUri))
        }
        startActivityForResult(intent, openDocumentTreeRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if (requestCode == openDocumentTreeRequestCode) {
            val treeUri = resultData?.data
            // Only the asked-for tree counts: another folder picked by the user is refused.
            val granted = resultCode == Activity.RESULT_OK && treeUri != null &&
                (expectedTreeUri.isEmpty() || treeUri.toString() == expectedTreeUri)
            if (granted) {
                val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                contentResolver.takePersistableUriPermission(treeUri!!, flags)
            }
            afterSAFPermission?.invoke(granted)
            afterSAFPermission = null
        }
    }

    /** Runs [task] on an IO thread and hands its result (or its error) to the main thread. */
    fun <T> runBackground(task: () -> T, onResult: (T) -> Unit = {}, onFailure: (Throwable) -> Unit = {}): Disposable =
        Single.fromCallable { listOf(task()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it[0]) }, onFailure)

    /** A free name beside [file]: "a.txt" gives "a_1.txt", then "a_2.txt"; a folder "a" gives "a_1". */
    fun getAlternativeFile(file: File): File {
        var index = 1
        var newFile: File
        do {
            val name = if (file.isDirectory || file.extension.isEmpty()) "${file.name}_$index" else "${file.nameWithoutExtension}_$index.${file.extension}"
            newFile = File(file.parent, name)
            index++
        } while (getDoesFilePathExist(newFile.absolutePath))
        return newFile
    }
}
