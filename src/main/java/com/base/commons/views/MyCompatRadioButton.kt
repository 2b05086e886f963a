package com.base.commons.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.base.commons.extensions.adjustAlpha

class MyCompatRadioButton(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs) {
    /** The text in [textColor]; the button in [accentColor] when checked, in a faded [textColor] when not. */
    fun setColors(textColor: Int, accentColor: Int) {
        setTextColor(textColor)
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        supportButtonTintList = ColorStateList(states, intArrayOf(textColor.adjustAlpha(0.6f), accentColor))
    }
}
