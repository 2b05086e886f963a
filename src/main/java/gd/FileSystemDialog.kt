/*
 * Runs a root shell command off the main thread and reports on the UI thread.
 */
package gd

import android.app.Activity
import com.base.commons.helpers.ensureBackgroundThread
import helpers.RootHelper

/** Makes a file or folder where only root may write; the callback gets whether it worked. */
class FileSystemDialog(private val activity: Activity) {
    fun show(path: String, isFile: Boolean, callback: (Boolean) -> Unit) = ensureBackgroundThread {
        // touch makes a file and mkdir -p a folder with its parents; a non-null result counts as
        // success.
        val made = RootHelper.run((if (isFile) "touch " else "mkdir -p ") + RootHelper.quote(path)) != null
        activity.runOnUiThread { callback(made) }
    }
}
