/*
 * Binds activity_elrino_reader, a layout with no variables. The constructor has mapBindings
 * collect the root and three LinearLayouts, then passes the three to the parent's fields. After
 * that, mDirtyFlags only records whether a bind pass is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings, having nothing to bind, just clears it.
 */
package com.elrino.androidreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.androidreader.R;

/**
 * Maps activity_elrino_reader into ActivityElrinoReaderBinding; no variables.
 */
public class ActivityElrinoReaderBindingImpl extends ActivityElrinoReaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill indexes 1 to 3 of the array that mapBindings returns. Index 0 is the
        // root, which is why the array has 4 slots.
        sViewsWithIds.put(R.id.toolbarLayout, 1);
        sViewsWithIds.put(R.id.readerLayout, 2);
        sViewsWithIds.put(R.id.bannerLayout, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts as all bits; the constructor's invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityElrinoReaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityElrinoReaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes banner, reader and toolbar in that order, so the indexes run 3, 2, 1.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]);
        // Index 0 is the root LinearLayout. Its tag is cleared, and setRootTag then ties this
        // binding to root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id, stores nothing and always reports the variable as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
