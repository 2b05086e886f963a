/*
 * Concrete binding for a sort options layout: six radio buttons for name, size and date ordering,
 * found by id under a FrameLayout root. The constructor maps seven slots and passes the buttons to
 * SortOptionsBaseBinding in that class's order. It keeps the root privately and schedules an
 * initial pass. There are no variables or observed fields, so the rebind cycle only sets and
 * clears one flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public class SortOptionsBinding extends SortOptionsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable private static final SparseIntArray viewIds;

    static {
        // The buttons fill slots 1 to 6 in this order; slot 0 is the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rdNameAZ, 1);
        viewIds.put(R.id.rdNameZA, 2);
        viewIds.put(R.id.rdSizeLargest, 3);
        viewIds.put(R.id.rdSizeSmallest, 4);
        viewIds.put(R.id.rdDateNew, 5);
        viewIds.put(R.id.rdDateOld, 6);
    }

    // views

    @NonNull private final FrameLayout root;

    public SortOptionsBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: the root plus the six buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private SortOptionsBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
                    ) {
        // The base constructor takes the date buttons first (slots 5 and 6), then rdNameAZ and
        // rdNameZA (1 and 2), then the size buttons (3 and 4).
        super(bindingComponent, root, 0

                , (RadioButton) bindings[5]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[1]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[4]
                );
        this.root = (FrameLayout) bindings[0];
        // The root was found by tag, and its tag is cleared after mapping.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A nonzero flag marks the binding as pending until executeBindings runs.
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
        // All variable ids are accepted; none is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
