/*
 * Process-wide entry point that picks a reader activity for a file and holds the shared
 * ReaderConfiguration. getReaderActivityIntent turns the path's format, from
 * ReaderUtils.getFileFormat, into an explicit Intent for one of five reader activities. It passes
 * the path as the "filePath" extra. The configuration is set once through init and read back with
 * getReaderConfiguration.
 */
package com.elrino.androidreader;

import android.content.Context;
import android.content.Intent;

import com.elrino.androidreader.officereader.DocxReaderActivity;
import com.elrino.androidreader.officereader.ExcelReaderActivity;
import com.elrino.androidreader.officereader.PowerPointReaderActivity;
import com.elrino.androidreader.officereader.TxtReaderActivity;
import com.elrino.androidreader.pdf.PdfReaderActivity;
import com.elrino.androidreader.utils.ReaderUtils;

public class ReaderManager {
    /**
     * Volatile so every thread sees the fully built instance once assigned.
     */
    private static volatile ReaderManager INSTANCE;
    private ReaderConfiguration readerConfiguration;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ReaderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ReaderManager();
        }
        return INSTANCE;
    }

    public Intent getReaderActivityIntent(Context context, String filePath, boolean isNewTask) {
        String fileFormat = ReaderUtils.getFileFormat(filePath);
        Intent intent = null;
        // A format outside the five cases leaves intent null, and the caller gets null. A null
        // format makes the String switch throw NullPointerException.
        switch (fileFormat) {
            case "pdf":
                intent = new Intent(context, PdfReaderActivity.class);
                break;
            case "doc":
                intent = new Intent(context, DocxReaderActivity.class);
                break;
            case "excel":
                intent = new Intent(context, ExcelReaderActivity.class);
                break;
            case "ppt":
                intent = new Intent(context, PowerPointReaderActivity.class);
                break;
            case "txt":
                intent = new Intent(context, TxtReaderActivity.class);
                break;

        }
        if (intent != null) {
            // Readers receive the path under the key "filePath".
            intent.putExtra("filePath", filePath);
            if (isNewTask) {
                // setFlags replaces any flags on the Intent. Together the two flags start the
                // reader as the root of a fresh task, clearing any activities already in that
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        return intent;
    }

    /**
     * Null is rejected, and a later call replaces the earlier configuration.
     */
    public void init(ReaderConfiguration readerConfiguration) {
        if (readerConfiguration == null) {
            throw new RuntimeException("cant not set ReaderConfiguration null");
        }
        this.readerConfiguration = readerConfiguration;
    }

    /**
     * Returns null until init has been called.
     */
    public ReaderConfiguration getReaderConfiguration() {
        return readerConfiguration;
    }
}
