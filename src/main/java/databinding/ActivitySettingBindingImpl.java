/*
 * Concrete binding for the settings layout with five included item_setting bindings. mapBindings
 * fills eight slots: the root and content layouts at 0 and 1, the includes at 2 through 6, and the
 * app image at 7. mDirtyFlags gives each include its own bit, plus 0x20 for a full invalidation.
 * Invalidation, pending checks, rebinds and lifecycle owner changes are all forwarded to the five
 * includes.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fastziprar.fileachiver.rarextractor.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All five includes sit inside slot 1, and their bindings take slots 2 to 6 in the listed
        // order.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"item_setting", "item_setting", "item_setting", "item_setting", "item_setting"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.item_setting,
                R.layout.item_setting,
                R.layout.item_setting,
                R.layout.item_setting,
                R.layout.item_setting});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgApp, 7);
    }

    /**
     * Bits are 0x1 itemFive, 0x2 itemOne, 0x4 itemTwo, 0x8 itemFour, 0x10 itemThree and 0x20
     * invalidateAll. The value -1 keeps the binding pending until the constructor runs.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;

    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable local fields, one per include. Slots are assigned out of name order:
        // itemOne takes slot 6, itemTwo 5, itemThree 3, itemFour 4, and itemFive 2, which is the
        // first include in the layout.
        super(bindingComponent, root, 5
            , (ImageView) bindings[7]
            , (ItemSettingBinding) bindings[6]
            , (ItemSettingBinding) bindings[5]
            , (ItemSettingBinding) bindings[3]
            , (ItemSettingBinding) bindings[4]
            , (ItemSettingBinding) bindings[2]
            );
        // The two layouts at slots 0 and 1 get no public field; they are held here so their tags
        // can be cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.itemOne);
        setContainedBinding(this.itemTwo);
        setContainedBinding(this.itemThree);
        setContainedBinding(this.itemFour);
        setContainedBinding(this.itemFive);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Drops any per-include bits in favour of the single 0x20 bit, then invalidates each
            // include so that its own bindings re-run.
            mDirtyFlags = 0x20L;
        }
        itemFive.invalidateAll();
        itemThree.invalidateAll();
        itemFour.invalidateAll();
        itemTwo.invalidateAll();
        itemOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's flags first, then each include in turn; any one pending include
        // makes the whole binding pending.
        if (itemFive.hasPendingBindings()) {
            return true;
        }
        if (itemThree.hasPendingBindings()) {
            return true;
        }
        if (itemFour.hasPendingBindings()) {
            return true;
        }
        if (itemTwo.hasPendingBindings()) {
            return true;
        }
        if (itemOne.hasPendingBindings()) {
            return true;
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
        // Local field ids follow their own order, which differs from the slot order: 0 itemFive, 1
        // itemOne, 2 itemTwo, 3 itemFour, 4 itemThree.
        switch (localFieldId) {
            case 0 :
                return onChangeItemFive((ItemSettingBinding) object, fieldId);
            case 1 :
                return onChangeItemOne((ItemSettingBinding) object, fieldId);
            case 2 :
                return onChangeItemTwo((ItemSettingBinding) object, fieldId);
            case 3 :
                return onChangeItemFour((ItemSettingBinding) object, fieldId);
            case 4 :
                return onChangeItemThree((ItemSettingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemFive(ItemSettingBinding ItemFive, int fieldId) {
        // Only fieldId 0, the whole-object change, is recorded. For example, with flags at 0x20, a
        // change signalled by itemFour gives 0x20 | 0x8 = 0x28, and returning true lets the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemOne(ItemSettingBinding ItemOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTwo(ItemSettingBinding ItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFour(ItemSettingBinding ItemFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThree(ItemSettingBinding ItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags before the children run means a change raised during their
            // execution leaves a new bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(itemFive);
        executeBindingsOn(itemThree);
        executeBindingsOn(itemFour);
        executeBindingsOn(itemTwo);
        executeBindingsOn(itemOne);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so every include uses the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        itemFive.setLifecycleOwner(lifecycleOwner);
        itemThree.setLifecycleOwner(lifecycleOwner);
        itemFour.setLifecycleOwner(lifecycleOwner);
        itemTwo.setLifecycleOwner(lifecycleOwner);
        itemOne.setLifecycleOwner(lifecycleOwner);
    }
}
