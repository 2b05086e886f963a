/*
 * Concrete binding for a confirmation dialog layout under a LinearLayout root. The layout has two
 * text views, accept and cancel text views and two separator views, all found by id. The
 * constructor maps seven slots, passes six views to ConfirmDialogBaseBinding in that class's
 * parameter order, keeps the root privately and requests an initial rebind. With no variables and
 * no observed fields, each pass only clears the dirty flag.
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

public class ConfirmDialogBinding extends ConfirmDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The id'd views take indices 1 to 6; index 0 is left for the root.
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

    public ConfirmDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The array is reordered for the base constructor: the texts
        // at 1 and 2, accept at 4, cancel at 6, then the views at 3 and 5.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (View) bindings[3]
            , (View) bindings[5]
            );
        this.root = (LinearLayout) bindings[0];
        // The root was found by tag, not by id, and its tag is cleared once it is mapped.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; any nonzero value means a pass is pending.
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
        // Every variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only clears the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
