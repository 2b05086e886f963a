package models

import java.io.File

/** A list row read from the file at [path], with the count of children the caller gives. */
class FileItem(path: String, children: Int = 0) : ListItem(
    path, File(path).name, File(path).isDirectory, children, File(path).length(), File(path).lastModified(), false, false
)
