/*
 * Runs 7z commands through the native P7ZipApi on the calling thread and reports the outcome to a
 * listener. Each operation calls the listener's start callback, executes the command built by the
 * info object, and then maps the exit code: 0 and 1 mean success, and anything else means failure.
 * Extraction also deletes the output directory when it fails. For every nonzero code it sends an
 * analytics event with timing, sizes and free storage.
 */
package archive

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import com.hzy.libp7zip.P7ZipApi
import analytics.Analytics
import java.io.File

object SevenZipRunner {
    private fun getAvailableStorage(): Long {
        val fs = StatFs(Environment.getExternalStorageDirectory().path)
        // Free bytes equal block size times available blocks. For example, 4096-byte blocks with
        // 1000 free give 4096000.
        return fs.blockSizeLong * fs.availableBlocksLong
    }

    fun compress(compressionInfo: CompressionInfo, compressionListener: CompressListener) {
        compressionListener.onStart()
        println("p7zip: compress start: $compressionInfo")
        val resultCode = P7ZipApi.executeCommand(compressionInfo.buildCommand())
        println("p7zip: compress end: result code : ${resultCode} - $compressionInfo ")
        when (resultCode) {
            // 7-Zip exits with 1 for warnings, so a run that finished with warnings still counts
            // as success.
            0, 1 -> {
                compressionListener.onSuccess()
            }
            else -> {
                compressionListener.onFailure(resultCode)
            }
        }
    }

    fun extract(extractInfo: ExtractInfo, extractListener: ExtractListener) {
        extractListener.onStart(extractInfo.getArchivePath())
        println("p7zip: extract start: ${extractInfo.getArchivePath()}")
        val extractStartTime = System.currentTimeMillis()
        val resultCode = P7ZipApi.executeCommand(extractInfo.buildCommand())
        when (resultCode) {
            0, 1 -> {
                extractListener.onSuccess(extractInfo.getOutputDirectory())
            }
            // 7-Zip code 2 is a fatal error. The whole output directory is removed recursively,
            // including files it held before extraction.
            2 -> {
                extractListener.onFatalError()
                deleteOutput(extractInfo, extractInfo.getOutputDirectory())
            }
            else -> {
                extractListener.onFailure(resultCode)
                deleteOutput(extractInfo, extractInfo.getOutputDirectory())
            }
        }

        // Code 1 also reaches this branch, so warnings are logged as failures even though the
        // listener got onSuccess.
        if (resultCode != 0) {
            try {
                Analytics.logEvent(
                    "EXTRACT_FAIL",
                    Bundle().apply {
                        putString("duration", (System.currentTimeMillis() - extractStartTime).toString())
                        putString("command", extractInfo.hidePassword(extractInfo.buildCommand()))
                        putString("command_input", extractInfo.getArchivePath())
                        putString("command_output", extractInfo.getOutputDirectory())
                        putString("size_compressed_file", File(extractInfo.getArchivePath()).length().toString())
                        putString("free_storage", getAvailableStorage().toString())
                        putString("error_code", resultCode.toString())
                    }
                )
            } catch (e: Exception) {
            }
        }

        println("p7zip: extract end: result code : ${resultCode} - ${extractInfo.getArchivePath()} ")
        println("p7zip: extract time: ${System.currentTimeMillis() - extractStartTime}")
    }

    private fun deleteOutput(extractInfo: ExtractInfo, path: String) {
        val file = File(extractInfo.getOutputDirectory())
        file.deleteRecursively()
    }
}
