/*
 * Reports root when any PATH directory holds an executable file named su.
 */
package root

import java.io.File

object RootUtils {
    /** Whether the device has an `su` that the app may run. */
    fun isRootAvailable() = System.getenv("PATH").orEmpty().split(':').any { File(it, "su").canExecute() }
}
