/*
 * Finds document files in the device's MediaStore and describes them. loadFileFromStorage asks
 * createCursor for one page of file IDs, filtered by extension, excluding zero-size entries and
 * sorted by display name. createCursor sends paging and sorting as a query Bundle built by
 * createSelectionBundle on Android Q and later, and as a sort-order string on older versions. Each
 * ID becomes a content URI, then a filesystem path, and getTimeFile reads that file's times.
 * getTypeFile separately maps a file name to a coarse type label.
 */
package com.elrino.androidreader.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import com.elrino.androidreader.model.FileItemInfo
import java.io.File
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributeView

object FileUtils {
    private const val TAG = "ElrinoFileUtils"

    /**
     * These lists are checked by getTypeFile with exact string equality, so an extension only
     * matches in the spelling listed here.
     */
    private val TEXT_FILE_EXTENSIONS = listOf("txt")
    private val PDF_FILE_EXTENSIONS = listOf("pdf")
    private val DOC_FILE_EXTENSIONS = listOf("doc", "docx")
    private val EXCEL_FILE_EXTENSIONS = listOf("xls", "xlsx", "xlsm")
    private val POWERPOINT_FILE_EXTENSIONS = listOf("ppt", "pptx")

    /**
     * Packs limit, offset, a single sort column with its direction, and the SQL selection with its
     * arguments into the Bundle form of ContentResolver query arguments.
     */
    fun createSelectionBundle(
        whereCondition: String,
        selectionArgs: Array<String>,
        orderBy: String,
        isAsc: Boolean,
        limit: Int = 20,
        offset: Int = 0
    ): Bundle {
        return Bundle().apply {
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(orderBy)
            )
            putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION, if (isAsc) {
                    ContentResolver.QUERY_SORT_DIRECTION_ASCENDING
                } else {
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                }
            )
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, whereCondition)
            putStringArray(
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                selectionArgs
            )
        }
    }

    /**
     * Picks the query form by API level, so callers get the same paging and ordering either way.
     */
    private fun createCursor(
        contentResolver: ContentResolver,
        collection: Uri,
        projection: Array<String>,
        where: String,
        whereArgs: Array<String>,
        orderBy: String,
        isAsc: Boolean,
        limit: Int = 20,
        offset: Int = 0
    ): Cursor? {
        // The trailing null is the cancellation signal, so the query cannot be cancelled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.query(
                collection,
                projection,
                createSelectionBundle(where, whereArgs, orderBy, isAsc, limit, offset), null
            )
        } else {
            // Older versions take paging and sorting through the sort order clause
            contentResolver.query(
                collection,
                projection,
                where,
                whereArgs,
                "$orderBy ${if (isAsc) "ASC" else "DESC"} LIMIT $limit OFFSET $offset"
            )
        }
    }


    /**
     * Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name is
     * tested. "report.v2.docx" yields "docx" and maps to "doc". "README" yields "README" and maps
     * to "none".
     */
    fun getTypeFile(nameFile: String): String {
        return when (val typeFile =
            nameFile.substring(nameFile.lastIndexOf(".") + 1)) {
            in PDF_FILE_EXTENSIONS -> "pdf"
            in DOC_FILE_EXTENSIONS -> "doc"
            in EXCEL_FILE_EXTENSIONS -> "excel"
            in POWERPOINT_FILE_EXTENSIONS -> "ppt"
            in TEXT_FILE_EXTENSIONS -> "txt"
            else -> "none"
        }
    }

    /**
     * The page number starts at zero and becomes the offset page * limit, so page 2 with limit 20
     * skips 40 rows.
     */
    fun loadFileFromStorage(context: Context, page: Int, limit: Int): List<FileItemInfo> {
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

        val result = mutableListOf<FileItemInfo>()
        try {
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID
            )

            // The nine placeholders pair by position with the nine selectionArgs, so adding an
            // extension means adding both a LIKE clause and an argument. The SIZE > 0 check drops
            // empty entries.
            val selection: String =
                "(${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ? OR ${MediaStore.Files.FileColumns.DATA} LIKE ?) AND " + "${MediaStore.Files.FileColumns.SIZE} > 0"

            val selectionArgs = arrayOf(
                "%.txt",
                "%.pdf",
                "%.doc",
                "%.docx",
                "%.xls",
                "%.xlsx",
                "%.xlsm",
                "%.ppt",
                "%.pptx"
            )
            val sortOrder = MediaStore.Files.FileColumns.DISPLAY_NAME

            createCursor(
                context.contentResolver,
                collection,
                projection,
                selection,
                selectionArgs,
                sortOrder,
                true,
                limit,
                page * limit
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                // Each row yields only an ID. The path comes from RealPathUtil.getPathFromData
                // applied to the content URI built from that ID.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val contentUri: Uri =
                        ContentUris.withAppendedId(collection, id)
                    val file =
                        File(RealPathUtil.getPathFromData(context, contentUri))
                    // A row whose file is gone (or whose path did not resolve) has no times to read.
                    if (!file.exists()) continue
                    // Creation and access times are read per file here, which means two attribute
                    // reads for every row.
                    FileItemInfo().apply {
                        name = file.name
                        path = file.path
                        createdTime = getTimeFile(file.path, true)
                        accessedTime = getTimeFile(file.path, false)
                        result += this
                    }
                }
            }

        } catch (e: Exception) {
            // Anything thrown, including from getTimeFile, stops the loop. The files added before
            // the failure are still returned.
            Log.e(TAG, "loadFileFromStorage: ", e)
        }
        return result
    }

    /**
     * On API O and later, isCreate selects between creation time and last-access time from the
     * basic attributes. Below O, both choices return lastModified. An I/O failure from
     * readAttributes reaches the caller's catch.
     */
    private fun getTimeFile(path: String, isCreate: Boolean): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attr = Files.getFileAttributeView(
                FileSystems.getDefault().getPath(path),
                BasicFileAttributeView::class.java
            ).readAttributes()
            if (isCreate) attr.creationTime().toMillis() else attr.lastAccessTime().toMillis()
        } else {
            File(path).lastModified()
        }
    }
}
