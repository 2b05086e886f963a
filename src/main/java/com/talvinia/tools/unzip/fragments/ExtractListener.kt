/*
 * Reports a plain extraction run's events back to the explorer view, forwarding each one to an
 * optional outer listener after its own UI work. onStart records the start time and, 700 ms later,
 * swaps the locked-file dialog for the progress dialog unless an end event has already cleared
 * isActive. onFatalError shows the password dialog's error state, onFailure dismisses progress and
 * may toast, and onSuccess saves the password, logs the duration, records the output and refreshes
 * the view. UI work is posted to the main thread, while outer-listener calls happen on the calling
 * thread.
 */
package com.talvinia.tools.unzip.fragments

import android.os.Handler
import android.os.Looper
import analytics.Analytics
import events.CompressDoneEvent
import app.dialog.ExtractPasswordDialog
import app.fileaction.ToastHelper
import com.base.lqlbasecode.ultility.RxBus
import com.talvinia.tools.data.CompressDatabase
import model.CompressRecord
import com.fastziprar.fileachiver.rarextractor.R
import kotlin.jvm.internal.Ref

class ExtractListener internal constructor(
    private val view: ExplorerItemsView,
    private val listener: archive.ExtractListener?,
    private val lockedFileDialog: Ref.ObjectRef<ExtractPasswordDialog>,
    private val password: String,
    private val isExtractInSdcardDownload: Boolean,
    private val dialog: ExtractPasswordDialog
)
    : archive.ExtractListener {

    /**
     * Cleared by each end callback so the delayed onStart step skips the dialogs once the run has
     * finished or failed.
     */
    private var isActive = true

    override fun onStart(archiverPath: String) {
        // Every callback returns early, forwarding nothing, once the view's background task has
        // been disposed.
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        view.startTimeExtract = System.currentTimeMillis()

        listener?.onStart(archiverPath)

        // Because of the 700 ms delay, a run that ends before then never shows the progress
        // dialog.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isActive) {
                lockedFileDialog.let {
                    if (it.element != null) {
                        it.element!!.dismiss()
                    }
                }

                view.progressDialog?.show()
            }
        }, 700)
    }

    override fun onFatalError() {
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        isActive = false

        // The error is shown only while the activity is alive, but the outer listener is told
        // either way.
        if (view.activity?.isDestroyed == false && view.activity?.isFinishing == false) {
            view.activity!!.runOnUiThread {
                dialog.showPasswordError()
            }
        }

        listener?.onFatalError()
    }

    override fun onFailure(code: Int) {
        view.backgroundTask?.let { task ->
            if (task.isDisposed) return
        }

        isActive = false

        val activity = view.activity

        activity?.runOnUiThread {
            view.progressDialog?.dismiss()
            // The toast is skipped for sdcard-download extractions, while the progress dialog is
            // dismissed in both cases.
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

        // The password is stored on the view only on success, so a rejected password is not kept.
        view.passwordSave = password
        isActive = false

        val activity = view.activity

        activity?.runOnUiThread {
            RxBus.publish(CompressDoneEvent())
            CompressDatabase.getInstance(view.context).compressDao().insert(CompressRecord(directoryOut, "extract_file"))
            if (!isExtractInSdcardDownload) {
                ToastHelper.showResult(
                    view.activity!!,
                    view.activity!!.getString(R.string.successfully_extracted),
                    directoryOut
                )
            }
            view.progressDialog?.finishProgress()
            view.onRefresh()
            dialog.dismiss()
        }
        listener?.onSuccess(directoryOut)
    }
}
