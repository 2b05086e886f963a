/*
 * Finds a file's reader format from the last name in its path, without reading the file.
 */
package com.elrino.androidreader.utils

import java.io.File

object ReaderUtils {
    /** The reader format of the file: pdf, doc, excel, ppt, txt, or none (see FileUtils.getTypeFile). */
    @JvmStatic
    fun getFileFormat(filePath: String): String = FileUtils.getTypeFile(File(filePath).name)
}
