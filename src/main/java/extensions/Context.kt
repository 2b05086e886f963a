package extensions

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.base.commons.extensions.getIsPathDirectory
import com.base.commons.extensions.internalStoragePath
import com.base.commons.extensions.isPathOnOTG
import com.base.commons.extensions.isPathOnSD
import helpers.PreferenceConfig
import util.PathUtils
import java.io.File

/**
 * Built from applicationContext, so holding it does not keep an Activity alive.
 */
val Context.config: PreferenceConfig get() = PreferenceConfig(applicationContext)

/** Where archives are unpacked to be previewed. */
fun Context.tempArchivedDirectory() = File(filesDir, "temp_archived")

/** The folder that the archive at [archivePath] is unpacked into for its preview. */
fun Context.getTempArchivedFile(archivePath: String) = File(tempArchivedDirectory(), File(archivePath).nameWithoutExtension)

/** A path outside the internal storage, the SD card and USB drives: only root reaches it. */
fun Context.isPathOnRoot(path: String) =
    !(path.startsWith(internalStoragePath) || path.startsWith("content://") || isPathOnSD(path) || isPathOnOTG(path))

/** The uri that other apps are given for [path]: its own for a content:// path, else the app's file provider's. */
fun Context.getShareUri(path: String): Uri =
    if (path.startsWith("content://")) Uri.parse(path) else FileProvider.getUriForFile(this, "$packageName.provider", File(path))

fun Context.getMimeType(path: String): String = when {
    getIsPathDirectory(path) -> DocumentsContract.Document.MIME_TYPE_DIR
    else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(PathUtils.getExtension(path).lowercase()) ?: "*/*"
}
