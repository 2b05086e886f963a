/*
 * Connects an inflated activity_preview_image tree to ActivityPreviewImageBinding: the top bar
 * with title and subtitle, the zoomable image with previous and next buttons, and the bottom bar
 * with its caption. mapBindings returns the root at index 0 and the eleven other views at the
 * indices set in sViewsWithIds. The private constructor casts each slot and passes them to the
 * base class in the order its constructor expects. No variables exist, so a rebind only clears
 * mDirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;
import com.ortiz.touchview.TouchImageView;

/**
 * Maps activity_preview_image into ActivityPreviewImageBinding; no variables.
 */
public class FilePreviewBindingImpl extends ActivityPreviewImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Index per view id; 12 slots in mapBindings are the root plus these eleven views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomBar, 1);
        sViewsWithIds.put(R.id.caption, 2);
        sViewsWithIds.put(R.id.frame, 3);
        sViewsWithIds.put(R.id.next, 4);
        sViewsWithIds.put(R.id.prev, 5);
        sViewsWithIds.put(R.id.toolbarIcon, 6);
        sViewsWithIds.put(R.id.zoomImage, 7);
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true from creation.
     */
    private long mDirtyFlags = -1L;

    public FilePreviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FilePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order, not the index order: the root,
        // bindings[0], goes after zoomImage (bindings[7]) and before topBar (bindings[8]).
        // Changing the layout's root type or an id's index breaks a cast here.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (TouchImageView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[11]);
        // Clears the tag that mapBindings read on the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit; requestRebind schedules executeBindings, which resets it to 0.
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
        // Any id is accepted and its value ignored; the answer is always true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
