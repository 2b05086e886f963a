package com.base.commons.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.commons.extensions.getHumanReadablePath
import com.base.commons.extensions.getProperTextColor
import com.base.commons.extensions.getTextSize
import com.base.commons.extensions.internalStoragePath
import com.base.commons.extensions.sdCardPath
import com.base.commons.extensions.baseConfig
import com.base.commons.models.FileDirItem

/**
 * The folders of the current path as a row of crumbs, the first one its storage root (or the
 * base path, shown under the replace name); a click on crumb i calls breadcrumbClicked(i).
 */
class Breadcrumbs(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val itemsLayout = LinearLayout(context)
    private var listener: BreadcrumbsListener? = null
    private var textColor = context.getProperTextColor()
    private var fontSize = context.getTextSize()
    private var basePath = ""
    private var replaceName = ""
    private var lastPath = ""

    init {
        isHorizontalScrollBarEnabled = false
        addView(itemsLayout)
    }

    interface BreadcrumbsListener {
        fun breadcrumbClicked(id: Int)
    }

    fun setListener(listener: BreadcrumbsListener) {
        this.listener = listener
    }

    fun setBasePath(path: String) {
        basePath = path.trimEnd('/')
    }

    fun setReplaceName(name: String) {
        replaceName = name
    }

    fun setBreadcrumb(fullPath: String) {
        lastPath = fullPath
        val root = when {
            basePath.isNotEmpty() && fullPath.startsWith(basePath) -> basePath
            else -> listOf(context.internalStoragePath, context.sdCardPath, context.baseConfig.OTGPath)
                .firstOrNull { it.isNotEmpty() && fullPath.startsWith(it) } ?: "/"
        }
        val rootName = if (root == basePath && replaceName.isNotEmpty()) replaceName else context.getHumanReadablePath(root)

        itemsLayout.removeAllViews()
        addCrumb(FileDirItem(root, rootName, true))
        var path = root.trimEnd('/')
        fullPath.removePrefix(root).split('/').filter { it.isNotEmpty() }.forEach {
            path = "$path/$it"
            addCrumb(FileDirItem(path, it, true))
        }
        post { fullScroll(FOCUS_RIGHT) }
    }

    private fun addCrumb(item: FileDirItem) {
        val index = itemsLayout.childCount
        itemsLayout.addView(TextView(context).apply {
            text = if (index == 0) item.name else "  >  ${item.name}"
            tag = item
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            setOnClickListener { listener?.breadcrumbClicked(index) }
        })
    }

    fun getItem(index: Int) = itemsLayout.getChildAt(index).tag as FileDirItem

    fun getItemCount() = itemsLayout.childCount

    fun getLastItem() = getItem(getItemCount() - 1)

    fun removeBreadcrumb() {
        itemsLayout.removeViewAt(getItemCount() - 1)
    }

    fun updateColor(color: Int) {
        textColor = color
        for (i in 0 until getItemCount()) {
            (itemsLayout.getChildAt(i) as TextView).setTextColor(color)
        }
    }

    /** The crumbs take [size] (pixels) at once only with [updateTexts], else from the next path on. */
    fun updateFontSize(size: Float, updateTexts: Boolean) {
        fontSize = size
        if (updateTexts) {
            setBreadcrumb(lastPath)
        }
    }
}
