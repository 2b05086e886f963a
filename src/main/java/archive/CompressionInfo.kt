/*
 * Turns a compression request into one 7z add command line: archive type, compression level, the
 * output archive, each input path, then an optional password. Each path and the password are
 * backslash-escaped so spaces and quotes stay inside one argument. The logged copy masks the
 * password, while the returned command keeps it.
 */
package archive

import android.text.TextUtils

class CompressionInfo(
    private val filesInput: List<String>,
    private val directoryOutput: String,
    private val password: String?,
    private val formatCompressed: String,
    private val compressionLevel: CompressLevel
) {

    fun buildCommand(): String {
        val builder = StringBuilder()
        builder.append("7z a")
        builder.append(" -t$formatCompressed")
        builder.append(" -mx=${compressionLevel.getLevel()}")
        // 7z takes the first non-switch argument as the archive to create, so this must come
        // before the inputs.
        builder.append(" ${escapePath(directoryOutput)}") // tên file cần export -> luu ý ko đc skip
        filesInput.forEach {
            builder.append(" ${escapePath(it)}") // các file/folder cần compress
        }
        if (!TextUtils.isEmpty(password)) {
            builder.append(" -p${escapePath(password.orEmpty())}")
        }
        val command = builder.toString()
        // Keep the password out of the log output
        val loggedCommand = if (TextUtils.isEmpty(password)) command else command.replace(" -p${escapePath(password.orEmpty())}", " -p***")
        println("p7zip Command compression = $loggedCommand")
        return command
    }

    private fun escapePath(path: String): String {
        val builder = StringBuilder()
        path.forEach {
            // For example, my file's.txt becomes my\ file\'s.txt.
            if (it.isWhitespace() || it == '\\' || it == '\'' || it == '"') {
                builder.append('\\')
            }
            builder.append(it)
        }
        return builder.toString()
    }

    override fun toString(): String {
        val shownPassword = if (TextUtils.isEmpty(password)) password else "***"
        return "$filesInput - $directoryOutput - format: $formatCompressed - password: $shownPassword"
    }
}
