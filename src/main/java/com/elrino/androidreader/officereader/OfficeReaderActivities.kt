/*
 * Four reader screens that add nothing to FilePathReaderActivity; each document kind gets its own
 * activity class.
 */
package com.elrino.androidreader.officereader

import com.elrino.androidreader.FilePathReaderActivity

class DocxReaderActivity : FilePathReaderActivity()

class ExcelReaderActivity : FilePathReaderActivity()

class PowerPointReaderActivity : FilePathReaderActivity()

class TxtReaderActivity : FilePathReaderActivity()
