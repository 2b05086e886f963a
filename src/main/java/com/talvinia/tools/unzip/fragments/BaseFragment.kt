/*
 * Views that stand for pages showing one folder. The hosting activity hands over itself through
 * setupFragment, and currentPath stays empty until set. Every hook does nothing by default,
 * including the two from DisplaySettingsListener, so subclasses override only what they use.
 */
package com.talvinia.tools.unzip.fragments

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.talvinia.tools.unzip.activities.SimpleActivity
import listeners.DisplaySettingsListener

/** A page of a file screen: a view that its activity sets up, showing currentPath. */
abstract class BaseFragment(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet), DisplaySettingsListener {
    /**
     * Null until setupFragment runs.
     */
    var activity: SimpleActivity? = null
    var currentPath: String = ""

    open fun setupFragment(activity: SimpleActivity) {
        this.activity = activity
    }

    open fun onRefresh() {}

    open fun onPreviewShown() {}

    open fun updateColors(newTextColor: Int) {}

    open fun zoomIn() {}

    open fun zoomOut() {}

    override fun setupFontSize() {}

    override fun setupDateTimeFormat() {}
}

/**
 * Another name for the same class, not a subclass.
 */
typealias PagerFragmentView = BaseFragment

/** The page of recent files, where a layout holds one. */
class RecentsFragment(context: Context, attributeSet: AttributeSet) : BaseFragment(context, attributeSet)

/** The page of storage volumes, where a layout holds one. */
class StorageFragment(context: Context, attributeSet: AttributeSet) : BaseFragment(context, attributeSet)
