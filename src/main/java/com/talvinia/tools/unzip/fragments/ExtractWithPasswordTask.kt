/*
 * Job that starts a SevenZipRunner extraction of archivePath into outputDirectory with the given
 * password, overwriting existing files, and reports through an ExtractWithPasswordListener so that
 * a fatal error reopens lockedFileDialog.
 */
package com.talvinia.tools.unzip.fragments

import app.dialog.ExtractPasswordDialog
import archive.ExtractInfo
import archive.SevenZipRunner
import kotlin.jvm.internal.Ref

internal class ExtractWithPasswordTask(
    private val archivePath: String,
    private val outputDirectory: String,
    private val password: String,
    private val view: ExplorerItemsView,
    private val listener: archive.ExtractListener?,
    private val isExtractInSdcardDownload: Boolean,
    private val lockedFileDialog: Ref.ObjectRef<ExtractPasswordDialog>
)
    : () -> Unit {
    override fun invoke() {
        val extractInfo = ExtractInfo(
            archiverPath = archivePath,
            directoryOutput = outputDirectory,
            password = password,
            overrideMode = ExtractInfo.OverrideMode.OVERRIDE_EXISTED_FILE
        )

        // Unlike ExtractTask, only lockedFileDialog is passed, and it serves as both the
        // fatal-error prompt and the dialog dismissed on success.
        SevenZipRunner.extract(extractInfo, ExtractWithPasswordListener(view, listener, isExtractInSdcardDownload, lockedFileDialog))
    }
}
