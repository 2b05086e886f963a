// Stand-in for MuPDF's reader view (MuPDF is not served): it scrolls through the pages of its
// MuPDFPageAdapter, one per screen, and tells its listener when the page at the start changes, when
// the user moves the document and when a tap hits a page (plain pages hold nothing to hit).
package com.elrino.mupdf.mupdfdemo

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MuPDFReaderView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val pages = LinearLayoutManager(context, VERTICAL, false)
    private var listener: MuPDFReaderViewListener? = null
    private var currentPage = 0

    init {
        layoutManager = pages
        setBackgroundColor(Color.LTGRAY)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_DRAGGING) listener?.onDocMotion()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = pages.findFirstVisibleItemPosition()
                if (first != NO_POSITION && first != currentPage) {
                    currentPage = first
                    listener?.onMoveToChild(first)
                }
            }
        })
        val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                listener?.onHit(Hit.Nothing)
                return true
            }
        })
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                taps.onTouchEvent(e)
                return false
            }
        })
    }

    fun setHorizontalScrolling(horizontal: Boolean) {
        pages.orientation = if (horizontal) HORIZONTAL else VERTICAL
    }

    fun setListener(listener: MuPDFReaderViewListener) {
        this.listener = listener
    }
}
