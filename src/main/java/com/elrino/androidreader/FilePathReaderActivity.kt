/*
 * Opens a reader on the path from the filePath intent extra, with a plain Toolbar titled by the
 * file's name and no banner.
 */
package com.elrino.androidreader

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import java.io.File

/** Opens the file of the "filePath" extra in the reader, under a toolbar with its name. */
open class FilePathReaderActivity : ElrinoReaderActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpReader()
    }

    /**
     * A missing extra becomes an empty path rather than null.
     */
    override fun setupFilePath(): String = intent.getStringExtra("filePath").orEmpty()

    override fun setUpToolbar(): View = Toolbar(this).apply {
        title = File(filePath).name
    }

    override fun setUpBannerAds(): View? = null
}
