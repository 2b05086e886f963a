// Stand-in for the qtalk fast scroller (not served): a plain view with no handle or popup, and the
// interface through which an adapter gives a popup's text.
package com.qtalk.recyclerviewfastscroller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Never attaches to or scrolls a RecyclerView, unlike the library.
 */
class RecyclerViewFastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnPopupTextUpdate {
        fun onChange(position: Int): CharSequence
    }
}
