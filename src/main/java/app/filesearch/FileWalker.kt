package app.filesearch

import java.io.File

/** Walks the files and folders under a folder, depth first. */
class FileWalker(private val root: File?) {
    fun interface Visitor {
        /** Answers false to end the walk. */
        fun visit(file: File?): Boolean
    }

    fun walk(visitor: Visitor) {
        walk(root, visitor)
    }

    private fun walk(folder: File?, visitor: Visitor): Boolean {
        for (file in folder?.listFiles() ?: return true) {
            if (!visitor.visit(file) || (file.isDirectory && !walk(file, visitor))) return false
        }
        return true
    }
}
