// Stand-in for MuPDF's tap result (MuPDF is not served). Plain pages hold no links, widgets or
// annotations, so a tap on them hits nothing.
package com.elrino.mupdf.mupdfdemo

enum class Hit {
    Nothing
}
