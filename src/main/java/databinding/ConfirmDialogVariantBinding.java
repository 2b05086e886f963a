/*
 * Concrete binding for the variant confirmation dialog layout under a LinearLayout root. It has
 * two text views, accept and cancel text views and two separator views, each found by id. The
 * constructor maps seven slots and passes six views to ConfirmDialogVariantBaseBinding in that
 * class's order. It keeps the root privately and schedules a first rebind. With no variables or
 * observed fields, the rebind cycle just sets and clears a single dirty bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public class ConfirmDialogVariantBinding extends ConfirmDialogVariantBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot 0 is reserved for the root; the six ids fill slots 1 to 6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.textView10, 1);
        viewIds.put(R.id.textView11, 2);
        viewIds.put(R.id.view3, 3);
        viewIds.put(R.id.txtAccept, 4);
        viewIds.put(R.id.view4, 5);
        viewIds.put(R.id.txtCancel, 6);
    }

    // views
    @NonNull
    private final LinearLayout root;

    public ConfirmDialogVariantBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total: the root plus the six id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private ConfirmDialogVariantBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields. The base constructor takes the texts at 1 and 2, accept at 4,
        // cancel at 6, and then the views at 3 and 5.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (View) bindings[3]
            , (View) bindings[5]
            );
        this.root = (LinearLayout) bindings[0];
        // The root is located by tag, and that tag is removed after mapping.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 makes hasPendingBindings return true until executeBindings clears
                // it.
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
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
