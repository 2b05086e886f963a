// Stand-in for the office engine's page-to-bitmap hook (the engine is not served). The stand-in
// MainControl draws no pictures; it only disposes the hook with itself.
package com.elrino.androidreader.common;

import android.graphics.Bitmap;

public interface IOfficeToPicture {
    void setModeType(byte modeType);

    byte getModeType();

    Bitmap getBitmap(int visibleWidth, int visibleHeight);

    boolean isZoom();

    void callBack(Bitmap bitmap);

    void dispose();
}
