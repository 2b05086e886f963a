/*
 * Concrete binding for the delete dialog layout. mapBindings locates the root by tag and six child
 * views by id, and the constructor passes those six to the parent in a fixed order. There are no
 * variables or observed fields, so the only state is mDirtyFlags. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it, each under the instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fastziprar.fileachiver.rarextractor.R;

public class DialogDeleteBindingImpl extends DialogDeleteBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 6 are the child views; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView10, 1);
        sViewsWithIds.put(R.id.textView11, 2);
        sViewsWithIds.put(R.id.view3, 3);
        sViewsWithIds.put(R.id.txtDelete, 4);
        sViewsWithIds.put(R.id.view4, 5);
        sViewsWithIds.put(R.id.txtCancel, 6);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public DialogDeleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the slots in the order 1, 2, 6, 4, 3, 5, that is textView10,
        // textView11, txtCancel, txtDelete, view3 and view4.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (View) bindings[3]
            , (View) bindings[5]
            );
        // The root gets no public field; it is kept here so its tag can be cleared.
        this.rootLayout = (LinearLayout) bindings[0];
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
            mDirtyFlags = 0;
        }
    }
}
