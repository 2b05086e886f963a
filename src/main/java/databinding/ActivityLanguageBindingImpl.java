/*
 * Concrete binding for the language layout that also owns the included shimmer binding.
 * mapBindings fills a nine-slot array, with the include's binding landing in slot 2, and the
 * constructor registers it as a contained binding. mDirtyFlags uses bit 0x1 for a change signalled
 * by the include and bit 0x2 for a full invalidation. Invalidation, pending checks, rebinds and
 * lifecycle owner changes are all forwarded to the include so both stay in step.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fastziprar.fileachiver.rarextractor.R;

public class ActivityLanguageBindingImpl extends ActivityLanguageBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots. The include sits inside slot 1, the frame layout, and its binding goes into
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"ads_native_shimmer_language"},
            new int[] {2},
            new int[] {R.layout.ads_native_shimmer_language});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.tvSetting, 5);
        sViewsWithIds.put(R.id.imgConfirm, 6);
        sViewsWithIds.put(R.id.relativeLayout3, 7);
        sViewsWithIds.put(R.id.recyclerViewLanguage, 8);
    }

    /**
     * Bit 0x1 marks a change from includeShimmer and 0x2 marks invalidateAll. The value -1 keeps
     * everything pending until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootView;

    public ActivityLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, id 0, used for includeShimmer.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (AdsNativeShimmerLanguageBinding) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[5]
            );
        this.frameLayout.setTag(null);
        // Links includeShimmer to this binding as its container.
        setContainedBinding(this.includeShimmer);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending include bit with the full-invalidation bit, then invalidates
            // the include so that its own bindings re-run too.
            mDirtyFlags = 0x2L;
        }
        includeShimmer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here even when this binding's own flags
        // are clear.
        if (includeShimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeShimmer((AdsNativeShimmerLanguageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeShimmer(AdsNativeShimmerLanguageBinding IncludeShimmer, int fieldId) {
        // fieldId 0 is the whole-object change id. Any other field id from the include is ignored
        // and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the include runs, so a change flagged during that run sets a
        // fresh bit and is handled on the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeShimmer);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeShimmer.setLifecycleOwner(lifecycleOwner);
    }
}
