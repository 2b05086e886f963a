package com.base.commons.adapters

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.baseConfig
import com.base.commons.extensions.getProperPrimaryColor
import com.base.commons.extensions.getProperTextColor
import com.base.commons.views.MyRecyclerView

/**
 * A list whose rows are picked by keys: a long click starts the selection (an action mode with
 * the menu of getActionMenuId), then clicks toggle rows until the last one is unselected.
 */
abstract class MyRecyclerViewAdapter(
    val activity: BaseSimpleActivity,
    val recyclerView: MyRecyclerView,
    val itemClick: (Any) -> Unit
) : RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder>() {
    protected val baseConfig = activity.baseConfig
    protected var textColor = activity.getProperTextColor()
    protected var properPrimaryColor = activity.getProperPrimaryColor()
    protected var contrastColor = getContrastColor(properPrimaryColor)
    protected var selectedKeys = LinkedHashSet<Int>()
    private var actMode: ActionMode? = null

    abstract fun getActionMenuId(): Int

    abstract fun prepareActionMode(menu: Menu)

    abstract fun actionItemPressed(id: Int)

    abstract fun getIsItemSelectable(position: Int): Boolean

    abstract fun getItemSelectionKey(position: Int): Int?

    abstract fun getItemKeyPosition(key: Int): Int

    abstract fun onActionModeCreated()

    abstract fun onActionModeDestroyed()

    /** After a long click has selected its row. */
    open fun onLongClicked() {}

    /** After the selection has changed. */
    open fun onSelectedFileChanged() {}

    private val actModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            actMode = mode
            mode.menuInflater.inflate(getActionMenuId(), menu)
            onActionModeCreated()
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            prepareActionMode(menu)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            actionItemPressed(item.itemId)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            val positions = selectedKeys.map { getItemKeyPosition(it) }
            selectedKeys.clear()
            positions.filter { it != -1 }.forEach { notifyItemChanged(it) }
            actMode = null
            onActionModeDestroyed()
        }
    }

    private fun getContrastColor(color: Int) = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE

    // Returns whether the row's state changed.
    private fun setItemSelected(select: Boolean, position: Int): Boolean {
        if (select && !getIsItemSelectable(position)) return false
        val key = getItemSelectionKey(position) ?: return false
        if (!(if (select) selectedKeys.add(key) else selectedKeys.remove(key))) return false
        notifyItemChanged(position)
        return true
    }

    private fun selectionChanged() {
        if (selectedKeys.isEmpty()) {
            finishActMode()
        } else {
            actMode?.title = "${selectedKeys.size} / ${(0 until itemCount).count { getIsItemSelectable(it) }}"
        }
        onSelectedFileChanged()
    }

    protected fun toggleItemSelection(select: Boolean, position: Int) {
        if (setItemSelected(select, position)) selectionChanged()
    }

    protected fun selectAll() {
        var changed = false
        for (position in 0 until itemCount) {
            changed = setItemSelected(true, position) || changed
        }
        if (changed) selectionChanged()
    }

    /** With [enable], dragging a finger over rows during a selection selects them too. */
    protected fun setupDragListener(enable: Boolean) {
        recyclerView.setupDragListener(if (enable) { position -> if (actMode != null) toggleItemSelection(true, position) } else null)
    }

    fun setupZoomListener(zoomListener: MyRecyclerView.MyZoomListener?) {
        recyclerView.setupZoomListener(zoomListener)
    }

    fun finishActMode() {
        actMode?.finish()
    }

    fun updateTextColor(textColor: Int) {
        this.textColor = textColor
        notifyDataSetChanged()
    }

    fun updateTextColors() = updateTextColor(activity.getProperTextColor())

    fun updatePrimaryColor() {
        properPrimaryColor = activity.getProperPrimaryColor()
        contrastColor = getContrastColor(properPrimaryColor)
    }

    protected fun createViewHolder(layoutType: Int, parent: ViewGroup?) =
        ViewHolder(activity.layoutInflater.inflate(layoutType, parent, false))

    protected fun bindViewHolder(holder: ViewHolder) {
        holder.itemView.tag = holder
    }

    /** The rows at [positions] are gone: tells the list, and ends the selection. */
    protected fun removeSelectedItems(positions: ArrayList<Int>) {
        positions.forEach { notifyItemRemoved(it) }
        finishActMode()
    }

    open inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(any: Any, allowSingleClick: Boolean, allowLongClick: Boolean, callback: (itemView: View, adapterPosition: Int) -> Unit): View {
            return itemView.apply {
                callback(this, adapterPosition)
                if (allowSingleClick) {
                    setOnClickListener { viewClicked(any) }
                    setOnLongClickListener { if (allowLongClick) viewLongClicked() else viewClicked(any); true }
                } else {
                    setOnClickListener(null)
                    setOnLongClickListener(null)
                }
            }
        }

        private fun viewClicked(any: Any) {
            if (actMode == null) {
                itemClick(any)
            } else {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val key = getItemSelectionKey(position)
                    toggleItemSelection(!selectedKeys.contains(key), position)
                }
            }
        }

        private fun viewLongClicked() {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION || !getIsItemSelectable(position)) return
            if (actMode == null) {
                activity.startSupportActionMode(actModeCallback)
            }
            toggleItemSelection(true, position)
            onLongClicked()
        }
    }
}
