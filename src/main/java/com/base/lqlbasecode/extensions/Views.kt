/*
 * Smoothly scrolls a ScrollView down until its last child's bottom edge and bottom padding are in
 * view.
 */
package com.base.lqlbasecode.extensions

import android.widget.ScrollView

fun ScrollView.scrollToBottom() {
    smoothScrollBy(
        0,
        getChildAt(childCount - 1).bottom + paddingBottom - (scrollY + height)
    )
}
