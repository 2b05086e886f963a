/*
 * Runs shell commands through `su` off the main thread to list a folder or delete paths. Each path
 * goes through quote into a command for run, and a listing that run returns as null reaches the
 * callback as an empty list.
 */
package helpers

import android.app.Activity
import com.base.commons.helpers.ensureBackgroundThread
import com.base.commons.models.FileDirItem
import models.ListItem

/** Lists and deletes where only root reaches, through `su`. */
@Suppress("UNUSED_PARAMETER")
class RootHelper(activity: Activity) {
    fun getFiles(path: String, callback: (originalPath: String, listItems: ArrayList<ListItem>) -> Unit) = ensureBackgroundThread {
        val items = ArrayList<ListItem>()
        // -p marks folders with a trailing slash
        run("ls -1 -p ${quote(path)}")?.lines()?.filter { it.isNotEmpty() }?.forEach {
            val name = it.trimEnd('/')
            // With path "/", trimEnd leaves "", so the entry "a/" becomes the folder "/a";
            // children, size and date stay zero.
            items.add(ListItem("${path.trimEnd('/')}/$name", name, it.endsWith("/"), 0, 0L, 0L, false, false))
        }
        callback(path, items)
    }

    fun deleteFiles(files: ArrayList<FileDirItem>) = ensureBackgroundThread {
        files.forEach { run("rm -rf ${quote(it.path)}") }
    }

    companion object {
        /** Runs [command] as root; its output, or null when it failed or there is no root. */
        fun run(command: String): String? = try {
            val process = ProcessBuilder("su", "-c", command).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            // The output, with errors merged in, is read to its end before waitFor checks the exit
            // code.
            if (process.waitFor() == 0) output else null
        } catch (e: Exception) {
            null
        }

        /**
         * Each ' becomes '\'', which closes the quote, adds an escaped quote and reopens it: it's
         * gives 'it'\''s'.
         */
        fun quote(path: String) = "'" + path.replace("'", "'\\''") + "'"
    }
}
