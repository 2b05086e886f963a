/*
 * Fills a LayoutToastBinding from a two-slot mapping of the inflated view: slot 0 is the root
 * ConstraintLayout and slot 1 the view with id txtMess, passed to the superclass as a TextView.
 * Nothing is observed, so mDirtyFlags alone tracks pending work. invalidateAll sets it to 1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public class MessageBindingImpl extends LayoutToastBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtMess, 1);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots cover the root plus the single id in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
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

    private MessageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the tag that mapBindings read, then tags the root with this binding and marks it
        // for a first rebind.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
