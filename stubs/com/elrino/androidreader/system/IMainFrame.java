// Stand-in for the office engine's frame interface (the engine is not served): what the host view
// answers when the engine asks, and openFileFinish, called once a file has opened and
// MainControl.getView() holds it.
package com.elrino.androidreader.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IMainFrame {
    /** Event type of onEventMethod for a single tap. */
    byte ON_SINGLE_TAP_UP = 3;
    /** Event type of onEventMethod for a scroll. */
    byte ON_SCROLL = 4;

    boolean doActionEvent(int actionId, Object obj);

    int getTopBarHeight();

    int getBottomBarHeight();

    byte getWordDefaultView();

    boolean isTouchZoom();

    boolean isZoomAfterLayoutForWord();

    boolean isThumbnail();

    boolean isShowPasswordDlg();

    boolean isShowTXTEncodeDlg();

    boolean isShowFindDlg();

    boolean isShowProgressBar();

    boolean isShowZoomingMsg();

    boolean isChangePage();

    boolean isDrawPageNumber();

    byte getPageListViewMovingPosition();

    /** The charset of text files, or null for UTF-8. */
    String getTXTDefaultEncode();

    String getAppName();

    String getLocalString(String resName);

    Object getViewBackground();

    void setWriteLog(boolean writeLog);

    boolean isWriteLog();

    boolean onEventMethod(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, byte eventMethodType);

    void error(int errorCode);

    void completeLayout();

    boolean isPopUpErrorDlg();

    File getTemporaryDirectory();

    void changePage();

    void showProgressBar(boolean visible);

    void setThumbnail(boolean isThumbnail);

    void updateViewImages(List<Integer> viewList);

    void changeZoom();

    boolean isIgnoreOriginalSize();

    void setIgnoreOriginalSize(boolean ignoreOriginalSize);

    void updateToolbarStatus();

    void setFindBackForwardState(boolean state);

    Activity getActivity();

    void fullScreen(boolean fullscreen);

    void openFileFinish();
}
