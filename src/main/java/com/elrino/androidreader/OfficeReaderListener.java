/*
 * Callbacks for events from a document reader: motion, hits, text selection, page changes, load
 * completion, taps and load errors.
 */
package com.elrino.androidreader;

import android.view.MotionEvent;

import com.elrino.mupdf.mupdfdemo.Hit;

public interface OfficeReaderListener {


    void onDocMotion();

    void onHit(MotionEvent e);

    void onHit(Hit hit);

    void onTextSelect(MotionEvent start, MotionEvent end);

    void onPageChange(int numberPage, int totalPage);

    void onLoadComplete(int countPage);

    void onTapMainDocArea();

    void onLoadError(Throwable throwable);
}
