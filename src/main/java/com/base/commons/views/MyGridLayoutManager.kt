package com.base.commons.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

/** The grid of the file lists; app:layoutManager builds it from XML. */
class MyGridLayoutManager : GridLayoutManager {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    // Item animations are not predicted: rows change their span when the grid zooms.
    override fun supportsPredictiveItemAnimations() = false
}
