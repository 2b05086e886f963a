/*
 * Populates a bottom menu whose children are FrameLayouts, each wrapping a TextView. addItem fills
 * slots in order, and findItemById searches only the slots counted so far. reset rewinds the
 * counter, so later addItem calls overwrite from the first slot. Each filled TextView takes the
 * item's id and keeps the item as its tag.
 */
package com.talvinia.tools.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get

class BottomMainMenuView(context : Context, attributes: AttributeSet) : LinearLayout(context, attributes){
    var indexView =0
    class BottomMainMenuItem(
        val iconRes: Int?,
        val name: String,
        val id : Int,
        val textColors: ColorStateList?,
        val onClick: (View) -> Unit
    )
    fun addItem(item : BottomMainMenuItem){
        // Only the first three slots are filled, but the index always advances
        if (indexView <= 2) {
            val layout = this[indexView] as FrameLayout
            layout.visibility = View.VISIBLE
            val view = layout[0] as TextView
            view.id = item.id
            view.text = item.name
            item.textColors?.let { view.setTextColor(it) }
            view.let {
                // A null iconRes leaves whatever drawable the TextView already has.
                if (item.iconRes != null) view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            }
            view.setOnClickListener { item.onClick(it) }
            view.tag = item;
        }
        indexView++
    }
    fun findItemById(id: Int): View? {
        // Checks indices below the smaller of indexView and childCount. For example, five addItem
        // calls on four children check indices 0 to 3. A match returns the inner TextView, not its
        // FrameLayout.
        for (i in 0 until minOf(indexView, childCount)) {
            if ((getItemTextView(i) as TextView).id == id) return getItemTextView(i)
        }
        return null
    }
    private fun getItemTextView(index: Int): View {
        val layout = this[index] as FrameLayout
        return layout[0] as TextView
    }

    /**
     * Only the counter is cleared. Filled slots keep their visibility, ids, text and listeners
     * until a later addItem overwrites them.
     */
    fun reset() {
        indexView = 0
    }
}
