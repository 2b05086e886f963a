/*
 * Gates ViewPager's touch handling on one flag. When the flag is off, both touch methods return
 * false without passing the event to ViewPager.
 */
package com.talvinia.tools.unzip.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping can be turned off; pages still change from code. */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        pagingEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = pagingEnabled && super.onTouchEvent(event)
}
