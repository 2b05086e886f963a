// Stand-in for the barteksc PDF viewer's scroll handle (not served). The stand-in PDFView draws no
// handle, so it calls nothing on it.
package com.github.barteksc.pdfviewer.scroll

/**
 * Declares none of the library interface's methods, which the real view calls to lay out, move,
 * show and hide the handle.
 */
interface ScrollHandle
