/*
 * Binds the tabbed layout and manages the toolbar_category include inside it as a child binding.
 * The root is mapped to slot 0, the include to slot 1, and the tab and pager ids to 2 and 3. The
 * child is registered with setContainedBinding. Invalidation, pending checks, lifecycle owner and
 * execution each handle this binding's own flags and then pass on to the child, so the two are
 * refreshed together.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fastziprar.fileachiver.rarextractor.R;
import com.google.android.material.tabs.TabLayout;
import com.talvinia.tools.unzip.views.CustomViewPager;

/**
 * Maps fragment_document into ActivityTabsBinding; the toolbar is bound as its own binding.
 */
public class ActivityTabsBindingImpl extends ActivityTabsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Searches under the view in slot 0, the root, for the include tagged toolbar_category,
        // and stores its binding, built from R.layout.toolbar_category, in slot 1 of the four.
        sIncludes.setIncludes(0, new String[]{"toolbar_category"}, new int[]{1}, new int[]{R.layout.toolbar_category});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * One bit for each included binding, and 0x2L for a full invalidation; -1 marks everything
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityTabsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included binding is tracked as local field 0, the only id
        // onFieldChange accepts.
        super(bindingComponent, root, 1
                , (ToolbarCategoryBinding) bindings[1]
                , (TabLayout) bindings[2]
                , (CustomViewPager) bindings[3]);
        // Must come after super(), which is what assigns include; registers the child as contained
        // by this binding.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well leaves both bindings pending, so the next pass refreshes
        // the toolbar too.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's flags may be clear while the child still has work, so the child is asked
        // as well.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the child the same owner so both follow one lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of an included binding (field 0 of it) marks its bit.
        if (localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The child's pending bindings run as part of this pass, after the parent's flags are
        // reset.
        executeBindingsOn(include);
    }
}
