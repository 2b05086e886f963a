/*
 * Concrete binding for a bottom bar container: a LinearLayout root holding a frame and an included
 * bottom bar menu, whose binding is nested. No view is looked up by id; all three slots come from
 * tags or the include. The child is the only local field watched. A change to it sets a dirty bit,
 * and each pass clears the flags and runs the child's bindings. The child also shares this
 * binding's lifecycle owner.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fastziprar.fileachiver.rarextractor.R;

public class ContainerBottomBarBinding extends PartialBottomBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Three slots: 0 the root, 1 the frame, 2 the included menu.
        includes = new ViewDataBinding.IncludedLayouts(3);
        // The include's binding is placed in slot 2, under the root at index 0.
        includes.setIncludes(0,
            new String[] {"layout_bottom_bar_menu"},
            new int[] {2},
            new int[] {R.layout.layout_bottom_bar_menu});
        // Null because no view here is referenced by id alone.
        viewIds = null;
    }

    // views
    @NonNull
    private final LinearLayout root;

    // Marks this binding dirty when the included bottom menu changes as a whole.
    private boolean onBottomMenuChanged(ContentBottomMenuBinding ContentBottomMenu, int fieldId) {
        // Field id 0 means the included binding was replaced or changed as a whole. It sets bit
        // 0x1 and reports true; other ids report false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public ContainerBottomBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves the three slots before the private constructor calls super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private ContainerBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field. Slot 2 becomes bottomBarMenu and slot 1 becomes adsFrame.
        super(bindingComponent, root, 1
            , (ContentBottomMenuBinding) bindings[2]
            , (FrameLayout) bindings[1]
            );
        // Links the child so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.bottomBarMenu);
        // adsFrame was found by tag, and the tag is cleared now that it is mapped.
        this.adsFrame.setTag(null);
        this.root = (LinearLayout) bindings[0];
        // The root's tag is cleared for the same reason.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, distinct from the 0x1 set by child changes.
                mDirtyFlags = 0x2L;
        }
        // The nested menu is invalidated as well, so it redraws on the same pass.
        bottomBarMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts as pending here.
        if (bottomBarMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // All variable ids are accepted; none is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the child observes under the same lifecycle.
        bottomBarMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBottomMenuChanged((ContentBottomMenuBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the work means a change during the pass raises the flag again.
            mDirtyFlags = 0;
        }
        // Executes the child's bindings within this pass.
        executeBindingsOn(bottomBarMenu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
