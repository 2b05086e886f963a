// Stand-in for MuPDF's last text-search result (MuPDF is not served); a new document clears it.
package com.elrino.mupdf.mupdfdemo

class SearchTaskResult {
    companion object {
        private var current: SearchTaskResult? = null

        @JvmStatic
        fun set(result: SearchTaskResult?) {
            current = result
        }
    }
}
