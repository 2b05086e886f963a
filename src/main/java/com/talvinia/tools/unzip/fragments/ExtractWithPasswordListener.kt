/*
 * Reports a password-prompting extraction run's events to the explorer view, like ExtractListener
 * but using the locked-file dialog as the password prompt. onStart shows the progress dialog at
 * once, with no delay and no isActive flag. onFatalError swaps progress for the locked-file dialog
 * and logs the event, onFailure dismisses progress and may toast, and onSuccess logs the duration,
 * records the output and refreshes the view. The password is not saved on the view here.
 */
package com.talvinia.tools.unzip.fragments

import analytics.Analytics
import events.CompressDoneEvent
import app.dialog.ExtractPasswordDialog
import app.fileaction.ToastHelper
import com.base.lqlbasecode.ultility.RxBus
import com.talvinia.tools.data.CompressDatabase
import model.CompressRecord
import com.fastziprar.fileachiver.rarextractor.R
import kotlin.jvm.internal.Ref

class ExtractWithPasswordListener internal constructor(
    private val view: ExplorerItemsView,
    private val listener: archive.ExtractListener?,
    private val isExtractInSdcardDownload: Boolean,
    private val lockedFileDialog: Ref.ObjectRef<ExtractPasswordDialog>
)
    : archive.ExtractListener {

    override fun onStart(archiverPath: String) {
        // As in ExtractListener, each callback is dropped once the view's background task has
        // been disposed.
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        view.startTimeExtract = System.currentTimeMillis()

        view.activity?.runOnUiThread {
            view.progressDialog?.show()
        }

        listener?.onStart(archiverPath)
    }

    override fun onFatalError() {
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        view.activity?.runOnUiThread {
            // Requires lockedFileDialog.element to hold the dialog by the time a fatal error
            // arrives.
            lockedFileDialog.element.show()
            Analytics.logEvent("EXTRACT_SHOW_PASS_DIALOG")

            view.progressDialog?.dismiss()
        }

        listener?.onFatalError()
    }

    override fun onFailure(code: Int) {
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        view.activity?.runOnUiThread {
            view.progressDialog?.dismiss()
            // The toast is skipped for sdcard-download extractions, as in ExtractListener.
            if (!isExtractInSdcardDownload) {
                ToastHelper.showMessage(
                    view.activity!!,
                    view.context.getString(R.string.extraction_failed),
                    R.drawable.ic_danger
                )
            }
        }
        listener?.onFailure(code)
    }

    override fun onSuccess(directoryOut: String) {
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        // end counting and track
        Analytics.logDuration("EXTRACT", view.startTimeExtract)

        // The done event, history record, toast, refresh and dialog cleanup all run on the main
        // thread, in this order.
        view.activity?.runOnUiThread {
            RxBus.publish(CompressDoneEvent())
            CompressDatabase.getInstance(view.context).compressDao().insert(CompressRecord(directoryOut, "extract_file"))
            if (!isExtractInSdcardDownload) {
                ToastHelper.showResult(
                    view.activity!!,
                    view.activity!!.getString(R.string.successfully_extracted),
                    directoryOut
                )
            }

            view.onRefresh()
            lockedFileDialog.element.dismiss()

            view.progressDialog?.finishProgress()
        }
        // The outer listener is told right away, without waiting for the posted UI work.
        listener?.onSuccess(directoryOut)
    }
}
