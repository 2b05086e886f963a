// Stand-in for the listener of MuPDF's reader view (MuPDF is not served).
package com.elrino.mupdf.mupdfdemo

import android.view.MotionEvent

interface MuPDFReaderViewListener {
    fun onDocMotion()

    fun onHit(item: Hit?)

    fun onMoveToChild(i: Int)

    fun onSelectText(e1: MotionEvent?, e2: MotionEvent?)
}
