/*
 * Hosts a MainControl document renderer inside a vertical LinearLayout and serves as its
 * IMainFrame host, answering most of the control's configuration queries with fixed values.
 * Construction creates the control and gives it a bitmap supplier. A caller then opens a file
 * through onOpenFile and calls openFileFinish to stack a one-pixel divider above the control's
 * view. Tap and scroll gestures reported through onEventMethod go to the DocumentViewListener,
 * which setListener also hands to the control, and dispose releases the control and clears the
 * reference.
 */
package com.elrino.androidreader.wp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.elrino.androidreader.R;
import com.elrino.androidreader.common.IOfficeToPicture;
import com.elrino.androidreader.res.ResKit;
import com.elrino.androidreader.system.IMainFrame;
import com.elrino.androidreader.system.MainControl;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.util.List;

public class DocumentView extends LinearLayout implements IMainFrame {
    private static final String TAG = "OfficeView";
    private MainControl control;
    /**
     * Starts true; setWriteLog and isWriteLog only store and read it.
     */
    private boolean writeLog = true;
    /**
     * Stays null until openFileFinish creates it, so fullScreen depends on that call having
     * happened.
     */
    private View gapView;

    /**
     * May stay null; every forwarding site checks it before calling.
     */
    private DocumentViewListener listener;

    public DocumentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Runs in both constructors so the control exists before setListener or onOpenFile, which
        // dereference it without a null check.
        initReaderView();
    }

    public DocumentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        initReaderView();
    }

    private void initReaderView() {
        // Init control to read file
        control = new MainControl(this);
        control.setOffictToPicture(new IOfficeToPicture() {
            // One bitmap is kept across getBitmap calls and reused while the requested size
            // matches.
            private Bitmap bitmap;

            @Override
            public void setModeType(byte b) {

            }

            @Override
            public byte getModeType() {
                // Always returns 1; setModeType ignores its argument, so the mode cannot change.
                return 1;
            }

            @Override
            public Bitmap getBitmap(int width, int height) {
                // A zero width or height yields null instead of a bitmap.
                if (width == 0 || height == 0) return null;
                // For example, a first 800x600 request allocates, a repeat 800x600 request returns
                // the same bitmap, and a later 1024x600 request recycles it and allocates a new
                // one.
                if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                    // Recycling frees the old pixel memory, so a caller must not keep using a
                    // bitmap from before a size change.
                    if (bitmap != null) bitmap.recycle();
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                return bitmap;
            }

            @Override
            public boolean isZoom() {
                return false;
            }

            @Override
            public void callBack(Bitmap bitmap) {

            }

            @Override
            public void dispose() {

            }
        });
    }

    public void dispose() {
        // The null check makes a second dispose call do nothing; getControl returns null
        // afterwards.
        if (control != null) {
            control.dispose();
            control = null;
        }
    }

    public MainControl getControl() {
        return control;
    }

    @Override
    public boolean doActionEvent(int i, Object o) {
        return false;
    }

    @Override
    public int getTopBarHeight() {
        return 0;
    }

    @Override
    public int getBottomBarHeight() {
        return 0;
    }

    @Override
    public byte getWordDefaultView() {
        return 0;
    }

    @Override
    public boolean isTouchZoom() {
        return true;
    }

    @Override
    public boolean isZoomAfterLayoutForWord() {
        return false;
    }

    @Override
    public boolean isThumbnail() {
        return false;
    }

    @Override
    public boolean isShowPasswordDlg() {
        return false;
    }

    @Override
    public boolean isShowTXTEncodeDlg() {
        return false;
    }

    @Override
    public boolean isShowFindDlg() {
        return false;
    }

    @Override
    public boolean isShowProgressBar() {
        return false;
    }

    @Override
    public boolean isShowZoomingMsg() {
        return false;
    }

    @Override
    public boolean isChangePage() {
        return false;
    }

    @Override
    public boolean isDrawPageNumber() {
        return true;
    }

    @Override
    public byte getPageListViewMovingPosition() {
        return 0;
    }

    @Override
    public String getTXTDefaultEncode() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getLocalString(String s) {
        // Looks strings up through the shared ResKit instance.
        return ResKit.instance().getLocalString(s);
    }

    @Override
    public Object getViewBackground() {
        return null;
    }

    @Override
    public void setWriteLog(boolean b) {
        writeLog = b;
    }

    @Override
    public boolean isWriteLog() {
        return writeLog;
    }

    @Override
    public boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, byte eventMethodType) {
        // 3: single tap up
        if (eventMethodType == ON_SINGLE_TAP_UP) {
            if (listener != null) {
                listener.onSingleTapUp();
            }
        }
        // 4: scrolling
        if (eventMethodType == ON_SCROLL) {
            if(listener!=null){
                listener.onScrolling();
            }
        }
        // Returns false for every event type, after any listener notification.
        return false;
    }

    @Override
    public void error(int i) {

    }

    @Override
    public void completeLayout() {

    }

    @Override
    public boolean isPopUpErrorDlg() {
        return true;
    }

    @Override
    public File getTemporaryDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        File dir = getContext().getExternalFilesDir(null);
        if (dir != null) {
            return dir;
        }
        return getContext().getFilesDir();
    }

    @Override
    public void changePage() {

    }

    @Override
    public void showProgressBar(boolean b) {

    }

    @Override
    public void setThumbnail(boolean b) {

    }

    @Override
    public void updateViewImages(List<Integer> list) {

    }

    @Override
    public void changeZoom() {

    }

    @Override
    public boolean isIgnoreOriginalSize() {
        return false;
    }

    @Override
    public void setIgnoreOriginalSize(boolean b) {

    }

    @Override
    public void updateToolbarStatus() {

    }

    @Override
    public void setFindBackForwardState(boolean b) {

    }

    @Override
    public Activity getActivity() {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        return (Activity) getContext();
    }

    @Override
    public void fullScreen(boolean fullscreen) {
        // Hiding the divider with GONE also removes its one pixel of height from the layout.
        if (fullscreen) {
            gapView.setVisibility(GONE);
        } else {
            gapView.setVisibility(VISIBLE);
        }
    }

    public Boolean onOpenFile(String path) {
        // Passes the path straight to the control and returns its result boxed.
        return control.openFile(path);
    }

    public void openFileFinish() {
        // Added before the control's view, so in the vertical layout the divider sits above the
        // document; each call adds another divider and view.
        gapView = new View(getContext());
        gapView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_overlay));
        addView(gapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Show files
        View view = control.getView();
        // Gives the rendered pages a white backdrop, and the match-parent size lets the view take
        // the space below the divider.
        view.setBackground(AppCompatResources.getDrawable(getContext(), R.color.white));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);
    }

    public void setListener(DocumentViewListener listener) {
        this.listener = listener;
        // The same listener is kept here for gesture callbacks and also given to the control.
        control.setDocumentViewListener(this.listener);
    }

}
