package archive

import android.text.TextUtils

class ExtractInfo(
    private val archiverPath: String,
    private val directoryOutput: String,
    private val password: String?,
    private val overrideMode: OverrideMode
) {

    fun buildCommand(): String {
        val builder = StringBuilder()
        builder.append("7z x")
        builder.append(" ${escapeArgument(archiverPath)}")
        // Switch and directory are escaped together because -o takes its value with no space; an
        // unescaped space in the directory would split it.
        builder.append(" ${escapeArgument("-o$directoryOutput")}")
        // Yields -aoa, -aos, -aou or -aot from the mode's code.
        builder.append(" -ao${overrideMode.getCode()}")
        if (!TextUtils.isEmpty(password)) {
            builder.append(" -p${escapeArgument(password.orEmpty())}")
        }
        val command = builder.toString()
        println("p7zip Command extract: ${hidePassword(command)}")
        return command
    }

    // Replaces the password in a command so that it can be logged
    fun hidePassword(command: String): String {
        // Must escape exactly as buildCommand does, or the replace finds nothing and the password
        // stays visible.
        return if (TextUtils.isEmpty(password)) command else command.replace(" -p${escapeArgument(password.orEmpty())}", " -p***")
    }

    private fun escapeArgument(value: String): String {
        val builder = StringBuilder()
        value.forEach {
            if (it.isWhitespace() || it == '\\' || it == '\'' || it == '"') {
                builder.append('\\')
            }
            builder.append(it)
        }
        return builder.toString()
    }

    fun getArchivePath() = archiverPath

    fun getOutputDirectory() = directoryOutput


    enum class OverrideMode(private val code: Char) {
        OVERRIDE_EXISTED_FILE('a'), // Overwrite All existing files without prompt.
        SKIP_EXISTED_FILE('s'), // Skip extracting of existing file.
        RENAME_EXTRACTING_FILE('u'), // auto rename extracting file (for example, name.txt will be renamed to name_1.txt).
        RENAME_EXISTING_FILE('t'); // auto rename existing file (for example, name.txt will be renamed to name_1.txt).

        fun getCode() = code
    }
}
