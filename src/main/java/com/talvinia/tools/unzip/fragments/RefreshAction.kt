package com.talvinia.tools.unzip.fragments

/**
 * Function-object wrapper so view.onRefresh() can be passed as () -> Unit.
 */
internal class RefreshAction(private val view: ExplorerItemsView)
    : () -> Unit {
    override fun invoke() {
        view.onRefresh()
    }
}
