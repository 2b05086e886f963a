/*
 * Concrete binding whose root is the Toolbar itself, with title and subtitle text views found by
 * id. The constructor maps three slots and hands them to PartialToolbarBinding, reordering them
 * for its subtitle-first signature. It clears the toolbar's tag, registers itself on the root and
 * schedules a first pass. No variables or fields are observed, so each pass only clears the dirty
 * flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public class PartialToolbarViewBinding extends PartialToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Title goes in slot 1 and subtitle in slot 2; slot 0 is the toolbar root.
        viewIds.put(R.id.tvTitle, 1);
        viewIds.put(R.id.tvSubTitle, 2);
    }

    public PartialToolbarViewBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots: the toolbar plus the two texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private PartialToolbarViewBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
                    ) {
        // Slot 2 is passed before slot 1 because the base constructor takes the subtitle first.
        super(bindingComponent, root, 0

                , (Toolbar) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        // The toolbar is the root, so its tag is the one cleared, and no separate root field is
        // kept.
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the sole flag; any nonzero value means a pass is pending.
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
        // Nothing is observed, so this always reports no change.
        return false;
    }

    @Override
protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
