/*
 * Gives typed access to the three LinearLayouts of activity_elrino_reader. All three fields are
 * non-null and final, and the concrete binding sets them once in its constructor. The inflate
 * methods build a fresh view tree for that layout through ViewDataBinding and return the binding
 * that holds it.
 */
package com.elrino.androidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.androidreader.R;

/**
 * Views of activity_elrino_reader: the places of the toolbar, the reader and the banner.
 */
public abstract class ActivityElrinoReaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final LinearLayout readerLayout;

    @NonNull
    public final LinearLayout toolbarLayout;

    protected ActivityElrinoReaderBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, LinearLayout bannerLayout, LinearLayout readerLayout, LinearLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerLayout = bannerLayout;
        this.readerLayout = readerLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static ActivityElrinoReaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which DataBindingUtil holds for the whole app.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityElrinoReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the root comes back detached, and the caller
        // must add it to a window or container.
        return ViewDataBinding.<ActivityElrinoReaderBinding>inflateInternal(inflater, R.layout.activity_elrino_reader, null, false, component);
    }
}
