/*
 * Implements the file list adapter's item action listener with both callbacks empty, so selection
 * changes do nothing here.
 */
package com.talvinia.tools.unzip.activities

import app.filemanager.list.FileListAdapter

class ExplorerAdapterListener internal constructor() : FileListAdapter.ItemActionListener {
    override fun onSelectionModeChanged(enabled: Boolean, adapter: FileListAdapter) {}
    override fun onSelectionChanged(enabled: Boolean, adapter: FileListAdapter) {}
}
