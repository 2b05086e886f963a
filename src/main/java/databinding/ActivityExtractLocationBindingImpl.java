/*
 * Concrete binding for the extract-location layout. It finds the layout's views once through
 * mapBindings, hands them to the parent constructor, and afterwards keeps only a dirty-flag word.
 * The layout has no variables or observed fields, so a rebind just clears that flag.
 * invalidateAll, hasPendingBindings and executeBindings all share mDirtyFlags under the instance
 * lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fastziprar.fileachiver.rarextractor.R;

public class ActivityExtractLocationBindingImpl extends ActivityExtractLocationBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array. Slots 0 and 1, the root and the frame
        // layout, have no entry here because they are located by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.layoutContent, 5);
        sViewsWithIds.put(R.id.txtCancel, 6);
        sViewsWithIds.put(R.id.vLine, 7);
        sViewsWithIds.put(R.id.txtSave, 8);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityExtractLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots, one for each view index from 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityExtractLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (View) bindings[7]
            , (View) bindings[4]
            );
        // Removes the binding tags from the two tag-located views once they have been found.
        this.frameLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; after it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
