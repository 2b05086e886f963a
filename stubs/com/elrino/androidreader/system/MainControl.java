// Stand-in for the office engine's control (the engine is not served). openFile checks the file
// (present, readable, not empty, and for Word, Excel and PowerPoint files the container their
// extension names: OLE2 for .doc/.xls/.ppt, zip for the x formats), then gives a view of one plain
// page that shows a .txt file's text or any other file's name, hands it to the frame and reports
// success; any other file is reported as a failure. Taps and scrolls on the page go to the frame.
package com.elrino.androidreader.system;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrino.androidreader.common.IOfficeToPicture;
import com.elrino.androidreader.wp.view.DocumentViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class MainControl {
    private static final byte[] OLE2 = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};
    private static final byte[] ZIP = {'P', 'K', 3, 4};

    private final IMainFrame frame;
    private IOfficeToPicture officeToPicture;
    private DocumentViewListener listener;
    private View view;

    public MainControl(IMainFrame frame) {
        this.frame = frame;
    }

    public void setOffictToPicture(IOfficeToPicture officeToPicture) {
        this.officeToPicture = officeToPicture;
    }

    public void setDocumentViewListener(DocumentViewListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public boolean openFile(String path) {
        File file = new File(path);
        String text;
        try {
            text = readPage(file);
        } catch (IOException e) {
            if (listener != null) listener.openFileFailure();
            return false;
        }
        view = pageView(text);
        frame.openFileFinish();
        if (listener != null) listener.openFileSuccessfully();
        return true;
    }

    public void dispose() {
        if (officeToPicture != null) {
            officeToPicture.dispose();
            officeToPicture = null;
        }
        view = null;
        listener = null;
    }

    /** The text of the plain page, or an IOException if the file can't be opened as its type. */
    private String readPage(File file) throws IOException {
        if (!file.isFile() || !file.canRead() || file.length() == 0) {
            throw new IOException("Cannot read " + file);
        }
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "txt":
                String encoding = frame.getTXTDefaultEncode();
                Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
                return new String(Files.readAllBytes(file.toPath()), charset);
            case "doc":
            case "xls":
            case "ppt":
                checkStart(file, OLE2);
                return name;
            case "docx":
            case "xlsx":
            case "xlsm":
            case "pptx":
                checkStart(file, ZIP);
                return name;
            default:
                return name;
        }
    }

    private static void checkStart(File file, byte[] signature) throws IOException {
        byte[] start = new byte[signature.length];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(start) != start.length || !Arrays.equals(start, signature)) {
                throw new IOException("Damaged file " + file);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View pageView(String text) {
        ScrollView scroll = new ScrollView(frame.getActivity());
        TextView page = new TextView(frame.getActivity());
        page.setText(text);
        page.setTextColor(Color.BLACK);
        int padding = (int) (16 * page.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        scroll.addView(page);
        GestureDetector gestures = new GestureDetector(scroll.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return frame.onEventMethod(scroll, e, null, -1, -1, IMainFrame.ON_SINGLE_TAP_UP);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return frame.onEventMethod(scroll, e1, e2, distanceX, distanceY, IMainFrame.ON_SCROLL);
            }
        });
        scroll.setOnTouchListener((v, event) -> {
            gestures.onTouchEvent(event);
            return false;
        });
        return scroll;
    }
}
