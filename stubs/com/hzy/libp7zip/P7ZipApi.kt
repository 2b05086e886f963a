/*
 * Stand-in for com.hzy.libp7zip.P7ZipApi, the p7zip native library, which is not served.
 * executeCommand runs the 7-Zip command lines that archive.CompressionInfo and archive.ExtractInfo
 * build, for real, handing the work to 7-Zip-JBinding (net.sf.sevenzipjbinding):
 *   7z a -t<zip|7z|tar> -mx=<0..9> <archive> <inputs...> [-p<password>]
 *   7z x <archive> -o<dir> -ao<a|s|u|t> [-p<password>]
 * Arguments are split on spaces; a backslash makes the next character part of the argument. It
 * returns 7-Zip's exit codes: 0 done, 1 warning, 2 fatal error (a damaged archive, a wrong or
 * missing password: it never asks for one), 7 a bad command line.
 */
package com.hzy.libp7zip

import net.sf.sevenzipjbinding.ArchiveFormat
import net.sf.sevenzipjbinding.ExtractAskMode
import net.sf.sevenzipjbinding.ExtractOperationResult
import net.sf.sevenzipjbinding.IArchiveExtractCallback
import net.sf.sevenzipjbinding.ICryptoGetTextPassword
import net.sf.sevenzipjbinding.IInArchive
import net.sf.sevenzipjbinding.IOutCreateCallback
import net.sf.sevenzipjbinding.IOutFeatureSetLevel
import net.sf.sevenzipjbinding.IOutItemAllFormats
import net.sf.sevenzipjbinding.ISequentialInStream
import net.sf.sevenzipjbinding.ISequentialOutStream
import net.sf.sevenzipjbinding.PropID
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.SevenZipException
import net.sf.sevenzipjbinding.impl.OutItemFactory
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.Date

object P7ZipApi {
    private const val DONE = 0
    private const val WARNING = 1
    private const val FATAL = 2
    private const val BAD_COMMAND = 7

    private val formats = mapOf("zip" to ArchiveFormat.ZIP, "7z" to ArchiveFormat.SEVEN_ZIP, "tar" to ArchiveFormat.TAR)

    init {
        // The native library goes to a folder of this process's own: the default one is shared by every
        // JVM, and another JVM rewriting it under this one crashes this one.
        if (!SevenZip.isInitializedSuccessfully()) {
            val dir = Files.createTempDirectory("p7zip").toFile()
            Runtime.getRuntime().addShutdownHook(Thread { dir.deleteRecursively() })
            SevenZip.initSevenZipFromPlatformJAR(dir)
        }
    }

    /** One command at a time: 7-Zip-JBinding's native side was seen to crash on two at once. */
    @JvmStatic
    @Synchronized
    fun executeCommand(command: String): Int {
        val args = split(command)
        if (args.size < 3 || args[0] != "7z") return BAD_COMMAND
        val names = ArrayList<String>()
        var type: String? = null
        var level: Int? = null
        var password: String? = null
        var output = "."
        // Without -ao every file already there is overwritten, while 7-Zip asks the user about
        // each one.
        var overwrite = 'a'
        for (arg in args.drop(2)) {
            when {
                arg.startsWith("-mx") -> level = arg.substring(3).removePrefix("=").toIntOrNull()?.takeIf { it in 0..9 } ?: return BAD_COMMAND
                arg.startsWith("-ao") -> overwrite = arg.substring(3).singleOrNull()?.takeIf { it in "asut" } ?: return BAD_COMMAND
                arg.startsWith("-t") -> type = arg.substring(2).lowercase()
                arg.startsWith("-p") -> password = arg.substring(2).ifEmpty { null }
                arg.startsWith("-o") -> output = arg.substring(2)
                // Any other switch gives 7 here, though p7zip's 7-Zip accepts many more, such as
                // -r, -x, -y and -m options other than -mx.
                arg.startsWith("-") -> return BAD_COMMAND
                else -> names.add(arg)
            }
        }
        return try {
            when {
                // An a command with no input names gives 7 here, while 7-Zip then adds everything
                // in the current folder.
                args[1] == "a" && names.size >= 2 -> {
                    val archive = File(names[0])
                    // Only zip, 7z and tar are written; a -t naming another type 7-Zip can write,
                    // such as gzip, bzip2 or xz, gives 7.
                    val format = formats[type ?: archive.extension.lowercase().takeIf { it in formats } ?: "7z"]
                        ?: return BAD_COMMAND
                    compress(archive, names.drop(1), format, level, password)
                }
                // Names after the archive, which 7-Zip takes as the entries to extract, give 7
                // here.
                args[1] == "x" && names.size == 1 -> extract(File(names[0]), File(output), overwrite, password)
                else -> BAD_COMMAND
            }
        } catch (e: Exception) {
            println("p7zip: ${e.message}")
            FATAL
        }
    }

    private fun split(command: String): List<String> {
        val args = ArrayList<String>()
        val current = StringBuilder()
        var escaped = false
        var started = false
        for (c in command) {
            when {
                escaped -> { current.append(c); escaped = false }
                c == '\\' -> { escaped = true; started = true }
                c == ' ' -> if (started) { args.add(current.toString()); current.clear(); started = false }
                else -> { current.append(c); started = true }
            }
        }
        if (started) args.add(current.toString())
        return args
    }

    /** Folders are taken whole; each entry is named by its path below the input's parent. */
    private fun compress(archive: File, inputs: List<String>, format: ArchiveFormat, level: Int?, password: String?): Int {
        // 7-Zip can't encrypt a tar.
        if (password != null && format == ArchiveFormat.TAR) return FATAL
        var result = DONE
        val files = ArrayList<Pair<File, String>>()
        for (input in inputs) {
            val root = File(input).absoluteFile
            if (!root.exists()) {
                result = WARNING
                continue
            }
            root.walkTopDown().forEach { files.add(it to it.toRelativeString(root.parentFile)) }
        }
        val callback = if (password == null) CreateCallback(files) else EncryptingCreateCallback(files, password)
        try {
            // An archive already there is rewritten from scratch, while 7-Zip's a command adds the
            // inputs to the entries it already holds.
            RandomAccessFile(archive, "rw").use { raf ->
                raf.setLength(0)
                SevenZip.openOutArchive(format).use { out ->
                    if (level != null && out is IOutFeatureSetLevel) out.setLevel(level)
                    callback.use { out.createArchive(RandomAccessFileOutStream(raf), files.size, callback) }
                }
            }
        } catch (e: Exception) {
            // As 7-Zip, leave no broken archive behind.
            archive.delete()
            throw e
        }
        return result
    }

    private open class CreateCallback(private val files: List<Pair<File, String>>) :
        IOutCreateCallback<IOutItemAllFormats>, Closeable {
        /** Closed only when the archive is done: the zip writer may seek an item's stream after its result. */
        private val inputs = ArrayList<RandomAccessFile>()

        override fun getItemInformation(index: Int, outItemFactory: OutItemFactory<IOutItemAllFormats>): IOutItemAllFormats {
            val (file, name) = files[index]
            return outItemFactory.createOutItem().apply {
                propertyPath = name
                propertyIsDir = file.isDirectory
                propertyLastModificationTime = Date(file.lastModified())
                if (file.isFile) dataSize = file.length()
            }
        }

        override fun getStream(index: Int): ISequentialInStream? {
            val file = files[index].first
            if (!file.isFile) return null
            return RandomAccessFileInStream(RandomAccessFile(file, "r").also { inputs.add(it) })
        }

        override fun close() = inputs.forEach { it.close() }

        override fun setOperationResult(operationResultOk: Boolean) {}

        override fun setTotal(total: Long) {}

        override fun setCompleted(complete: Long) {}
    }

    private class EncryptingCreateCallback(files: List<Pair<File, String>>, private val password: String) :
        CreateCallback(files), ICryptoGetTextPassword {
        override fun cryptoGetTextPassword() = password
    }

    private fun extract(archive: File, outputDir: File, overwrite: Char, password: String?): Int {
        RandomAccessFile(archive, "r").use { raf ->
            val stream = RandomAccessFileInStream(raf)
            val inArchive = if (password == null) SevenZip.openInArchive(null, stream) else SevenZip.openInArchive(null, stream, password)
            inArchive.use {
                outputDir.mkdirs()
                val callback = ExtractCallback(inArchive, archive, outputDir, overwrite, password)
                inArchive.extract(IntArray(inArchive.numberOfItems) { it }, false, callback)
                return if (callback.failed) FATAL else DONE
            }
        }
    }

    private class ExtractCallback(
        private val inArchive: IInArchive,
        private val archive: File,
        private val outputDir: File,
        private val overwrite: Char,
        private val password: String?
    ) : IArchiveExtractCallback, ICryptoGetTextPassword {
        var failed = false
        private var output: FileOutputStream? = null

        override fun getStream(index: Int, extractAskMode: ExtractAskMode): ISequentialOutStream? {
            if (extractAskMode != ExtractAskMode.EXTRACT) return null
            // A stream format (gz, bz2, xz) may hold no name: the archive's name less its extension
            // (a .tgz or .tbz gives a .tar).
            val path = (inArchive.getProperty(index, PropID.PATH) as String?)?.ifEmpty { null }
                ?: (archive.nameWithoutExtension + if (archive.extension.lowercase() in setOf("tgz", "tbz")) ".tar" else "")
            // As 7-Zip does, no entry is written outside the output folder.
            var target = File(outputDir, path.split('/', '\\').filter { it.isNotEmpty() && it != "." && it != ".." }.joinToString("/"))
            if (inArchive.getProperty(index, PropID.IS_FOLDER) == true) {
                target.mkdirs()
                return null
            }
            if (target.exists()) {
                when (overwrite) {
                    's' -> return null
                    'u' -> target = freeName(target)
                    't' -> target.renameTo(freeName(target))
                }
            }
            target.parentFile?.mkdirs()
            val out = FileOutputStream(target).also { output = it }
            return ISequentialOutStream { data ->
                out.write(data)
                data.size
            }
        }

        /** name.txt becomes name_1.txt, name_2.txt, ... whichever is free first. */
        private fun freeName(file: File): File {
            val extension = if (file.extension.isEmpty()) "" else ".${file.extension}"
            return generateSequence(1) { it + 1 }
                .map { File(file.parentFile, "${file.nameWithoutExtension}_$it$extension") }
                .first { !it.exists() }
        }

        override fun setOperationResult(extractOperationResult: ExtractOperationResult) {
            output?.close()
            output = null
            if (extractOperationResult != ExtractOperationResult.OK) failed = true
        }

        override fun cryptoGetTextPassword(): String = password ?: throw SevenZipException("password required")

        override fun prepareOperation(extractAskMode: ExtractAskMode) {}

        override fun setTotal(total: Long) {}

        override fun setCompleted(complete: Long) {}
    }
}
