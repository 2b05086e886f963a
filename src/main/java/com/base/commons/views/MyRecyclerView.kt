package com.base.commons.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that reports pinches to its zoom listener (spreading zooms in, pinching zooms
 * out), and with a drag listener hands it every row a finger moves over.
 */
class MyRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var zoomListener: MyZoomListener? = null
    private var dragListener: ((position: Int) -> Unit)? = null
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scale = 1f
            return zoomListener != null
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            when {
                scale > 1.25f -> zoomListener?.zoomIn()
                scale < 0.8f -> zoomListener?.zoomOut()
                else -> return false
            }
            scale = 1f
            return true
        }
    })

    fun setupZoomListener(zoomListener: MyZoomListener?) {
        this.zoomListener = zoomListener
    }

    fun setupDragListener(dragListener: ((position: Int) -> Unit)?) {
        this.dragListener = dragListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (zoomListener != null) {
            scaleDetector.onTouchEvent(ev)
        }
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && dragListener != null) {
            findChildViewUnder(ev.x, ev.y)?.let { getChildAdapterPosition(it) }?.takeIf { it != NO_POSITION }?.let { dragListener?.invoke(it) }
        }
        return super.dispatchTouchEvent(ev)
    }

    interface MyZoomListener {
        fun zoomIn()

        fun zoomOut()
    }
}
