/*
 * Fills a bottom bar whose TextView children already exist in the layout. Each addItem call takes
 * the next child in order, makes it visible, and gives it the item's label, left icon, optional
 * colors and click handler.
 */
package com.talvinia.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get

class BottomItemView(context : Context, attributes: AttributeSet) : LinearLayout(context, attributes){
    var indexView =0
    val itemsMenu = ArrayList<MenuItem>()
    class MenuItem(
        val iconRes: Int,
        val name: String,
        val textColor : Int = -1,
        val tintOnly : Boolean = false,
        val onClick: (View) -> Unit
    )
    /**
     * The guard lets indexView reach 10, so children 0 through 10 can be filled. For example, the
     * third call writes to child 2.
     */
    fun addItem(item : MenuItem){
        if (indexView > 10) throw IllegalArgumentException("Không thể thêm view vì vượt quá số lượng menu")
        val view = this[indexView] as TextView
        view.text = item.name
        view.visibility = View.VISIBLE
        view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        // -1 keeps the default text and icon colors
        if (item.textColor != -1) {
            // textColor is a color resource id resolved through ContextCompat. With tintOnly set,
            // only the left icon is tinted and the text keeps its color.
            if (!item.tintOnly)
                view.setTextColor(ContextCompat.getColor(view.context,item.textColor))
            view.compoundDrawables[0].setTint(ContextCompat.getColor(view.context,item.textColor))
        }
        view.setOnClickListener { item.onClick(it) }
        indexView++
    }
}
