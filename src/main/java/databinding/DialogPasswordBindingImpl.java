/*
 * Fills a DialogLockedFileBinding from a dialog's view tree. mapBindings sorts the inflated views
 * into seven slots, with slot 0 the root ConstraintLayout and slots 1 to 6 the ids listed below,
 * and the private constructor passes the typed slots up. No variables or observable fields are
 * bound, so mDirtyFlags is the whole state: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public class DialogPasswordBindingImpl extends DialogLockedFileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView3, 1);
        sViewsWithIds.put(R.id.textView4, 2);
        sViewsWithIds.put(R.id.edtPass, 3);
        sViewsWithIds.put(R.id.txtError, 4);
        sViewsWithIds.put(R.id.btnNegative, 5);
        sViewsWithIds.put(R.id.btnPositive, 6);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DialogPasswordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The count of 7 is one more than the highest slot, 6, so mapBindings has room for every
        // mapped view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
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

    private DialogPasswordBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass order rather than slot order: slots 1, 2 and 3 come
        // first, then slots 5 and 6, and slot 4, the error text, comes last.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (EditText) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read on the root, then setRootTag records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
