/*
 * Job that runs one SevenZipRunner extraction of archivePath into outputDirectory with the given
 * password, overwriting existing files, and routes the events through an ExtractListener built
 * from the same view, dialogs and flags.
 */
package com.talvinia.tools.unzip.fragments

import app.dialog.ExtractPasswordDialog
import archive.ExtractInfo
import archive.SevenZipRunner
import kotlin.jvm.internal.Ref

internal class ExtractTask(
    private val archivePath: String,
    private val outputDirectory: String,
    private val password: String,
    private val view: ExplorerItemsView,
    private val listener: archive.ExtractListener?,
    private val lockedFileDialog: Ref.ObjectRef<ExtractPasswordDialog>,
    private val isExtractInSdcardDownload: Boolean,
    private val dialog: ExtractPasswordDialog
)
    : () -> Unit {
    override fun invoke() {
        val extractInfo = ExtractInfo(
            archiverPath = archivePath,
            directoryOutput = outputDirectory,
            password = password,
            overrideMode = ExtractInfo.OverrideMode.OVERRIDE_EXISTED_FILE
        )

        // A new listener is made for each run, so each run has its own isActive flag.
        SevenZipRunner.extract(extractInfo, ExtractListener(view, listener, lockedFileDialog, password, isExtractInSdcardDownload, dialog))
    }
}
