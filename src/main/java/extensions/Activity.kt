/*
 * Hands files to other apps. Both functions turn each path into a uri through getShareUri and a
 * type through getMimeType, and grant the receiver read access to those uris.
 */
package extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.base.commons.extensions.showErrorToast
import com.fastziprar.fileachiver.rarextractor.R

/** Sends the files at [paths] to the app that the user picks. */
fun Activity.sharePaths(paths: ArrayList<String>) {
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        .setType(paths.map { getMimeType(it) }.distinct().singleOrNull() ?: "*/*")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(paths.map { getShareUri(it) }))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, getString(com.base.commons.R.string.share)))
}

/** Opens the file or folder at [path] in another app, through a chooser when [forceChooser] is set. */
fun Activity.openPath(path: String, forceChooser: Boolean) {
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(getShareUri(path), getMimeType(path))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // ActivityNotFoundException comes when no app handles the type and no chooser was asked for;
    // it ends in an error toast instead of a crash.
    try {
        startActivity(if (forceChooser) Intent.createChooser(intent, getString(R.string.open_with_file)) else intent)
    } catch (e: ActivityNotFoundException) {
        showErrorToast(e)
    }
}
