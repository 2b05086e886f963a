/*
 * Concrete binding for the preview layout with an included bottom bar menu, whose own binding is
 * nested as a child. The constructor maps the tagged views, the id'd views and the include into an
 * eight-slot array and hands them to ActivityPreviewBinding. It then registers the child and
 * schedules a first rebind. The binding has no variables of its own. The dirty flags only record
 * whether a pass is due, and each pass clears them and then runs the child's bindings. The child
 * also receives the same lifecycle owner.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fastziprar.fileachiver.rarextractor.R;

public class ActivityPreviewWithMenuBinding extends ActivityPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Eight slots: index 0 is the root, 1 the frame, 2 the included menu, and 3 to 7 the views
        // listed in viewIds.
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits under the view at index 0 and its binding lands in slot 2, which is why
        // bindings[2] is cast to ContentBottomMenuBinding below.
        includes.setIncludes(0,
            new String[] {"layout_bottom_bar_menu"},
            new int[] {2},
            new int[] {R.layout.layout_bottom_bar_menu});
        // Views that have ids but no binding expressions are found by id and placed at these fixed
        // indices.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.constraintLayout2, 3);
        viewIds.put(R.id.imgMenu, 4);
        viewIds.put(R.id.textView, 5);
        viewIds.put(R.id.view, 6);
        viewIds.put(R.id.layoutContent, 7);
    }

    // Marks this binding dirty when the included bottom menu changes as a whole.
    private boolean onBottomMenuChanged(ContentBottomMenuBinding ContentBottomMenu, int fieldId) {
        // Field id 0 means the whole included binding changed. Bit 0x1 records it, and true
        // reports the change as relevant. Any other field id is ignored and returns false.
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

    public ActivityPreviewWithMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the delegating call because the views must be ready before the
        // super constructor, which has to be the first statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private ActivityPreviewWithMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included menu, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (ContentBottomMenuBinding) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (View) bindings[6]
            );
        // Registers the child so that changes in it reach onFieldChange.
        setContainedBinding(this.bottomMenu);
        // frame and llRoot are not in viewIds, so they were found by tag. Their tags are cleared
        // once they have been mapped.
        this.frame.setTag(null);
        this.llRoot.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the full-invalidation bit, separate from the 0x1
                // set on child changes. Any nonzero value makes hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the menu.
        bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either this binding or the nested menu counts.
        if (bottomMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id and value is accepted; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings observe under one lifecycle.
        bottomMenu.setLifecycleOwner(lifecycleOwner);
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
            // Flags are cleared under the lock before the work starts. A change that arrives
            // during the pass sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass.
        executeBindingsOn(bottomMenu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
