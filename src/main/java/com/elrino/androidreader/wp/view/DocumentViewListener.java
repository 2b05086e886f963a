/*
 * Callbacks for scroll, single-tap, and file-open success or failure events.
 */
package com.elrino.androidreader.wp.view;

public interface DocumentViewListener {
    void onScrolling();

    void onSingleTapUp();

    void openFileFailure();

    void openFileSuccessfully();
}
