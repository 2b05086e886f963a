/*
 * A TextView whose setColors sets the text colour and the link colour in one call.
 */
package com.base.commons.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MyTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setColors(textColor: Int, accentColor: Int) {
        setTextColor(textColor)
        setLinkTextColor(accentColor)
    }
}
