// Stand-in for the listeners of the barteksc PDF viewer (not served) that PDFView.Configurator takes.
package com.github.barteksc.pdfviewer.listener

import android.view.MotionEvent

fun interface OnPageChangeListener {
    fun onPageChanged(page: Int, pageCount: Int)
}

fun interface OnErrorListener {
    fun onError(t: Throwable)
}

fun interface OnLoadCompleteListener {
    fun loadComplete(nbPages: Int)
}

fun interface OnTapListener {
    /** Returns whether the tap was handled. */
    fun onTap(e: MotionEvent): Boolean
}
