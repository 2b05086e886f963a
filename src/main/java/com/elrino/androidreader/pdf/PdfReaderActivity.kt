/*
 * The PDF reader screen takes all its behaviour from FilePathReaderActivity.
 */
package com.elrino.androidreader.pdf

import com.elrino.androidreader.FilePathReaderActivity

class PdfReaderActivity : FilePathReaderActivity()
