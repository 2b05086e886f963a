/*
 * Mutable record of one document's name, path and times, which start empty or zero.
 */
package com.elrino.androidreader.model

/** A document found in storage, with its created and last accessed times in milliseconds. */
class FileItemInfo {
    var name: String = ""
    var path: String = ""
    var createdTime: Long = 0
    var accessedTime: Long = 0
}
