// Stand-in for MuPDF's document core (MuPDF is not served), handing the work to pdfbox: the
// constructor opens the file and throws if it is missing or damaged; a file locked by a password
// opens once authenticatePassword is given the right one.
package com.elrino.mupdf.mupdfdemo

import android.content.Context
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File

class MuPDFCore(context: Context, path: String) {
    private val file = File(path)
    private var document: PDDocument? = try {
        Loader.loadPDF(file)
    } catch (e: InvalidPasswordException) {
        null
    }
    private val needsPassword = document == null

    fun needsPassword(): Boolean = needsPassword

    fun authenticatePassword(password: String?): Boolean {
        if (document == null && password != null) {
            document = try {
                Loader.loadPDF(file, password)
            } catch (e: InvalidPasswordException) {
                null
            }
        }
        return document != null
    }

    fun countPages(): Int = document?.numberOfPages ?: 0

    fun onDestroy() {
        document?.close()
        document = null
    }
}
