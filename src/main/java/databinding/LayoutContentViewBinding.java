/*
 * Concrete binding for a layout whose ConstraintLayout root holds a single content frame found by
 * id. The constructor maps two slots, passes the frame to LayoutContentBinding, keeps the root
 * privately and schedules an initial pass. With no variables or observed fields, each pass only
 * clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public class LayoutContentViewBinding extends LayoutContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // The content frame id maps to slot 1; slot 0 is the root.
        viewIds.put(R.id.layoutContent, 1);
    }

    // views

    @NonNull private final ConstraintLayout root;

    public LayoutContentViewBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Two slots: the root plus the frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private LayoutContentViewBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
                    ) {
        // Zero observed local fields; slot 1 becomes contentFrame.
        super(bindingComponent, root, 0

                , (FrameLayout) bindings[1]
                );
        this.root = (ConstraintLayout) bindings[0];
        // The root is found by tag, and that tag is cleared once it is mapped.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the only bit used, which keeps hasPendingBindings true until the next pass.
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
        // Accepts and ignores every variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
protected void executeBindings() {
        synchronized(this) {
            // Clears the flag; there is nothing else to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
