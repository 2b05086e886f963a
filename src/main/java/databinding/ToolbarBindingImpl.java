/*
 * Builds a binding whose whole layout is one Toolbar. With no include or id tables, mapBindings
 * fills a single slot with the root, which the constructor casts to Toolbar. mDirtyFlags is the
 * only state: invalidateAll sets it to 1, executeBindings clears it and hasPendingBindings checks
 * it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBindingImpl extends ToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With both tables null, no ids are mapped to slots and nothing is included, so the root
        // in slot 0 is the only view the constructor uses.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root view is itself the toolbar, so its tag is cleared and then replaced by the
        // binding's root tag.
        super(bindingComponent, view, 0, (Toolbar) bindings[0]);
        this.toolbar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
