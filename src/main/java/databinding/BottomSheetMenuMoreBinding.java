/*
 * Unlike the split abstract and concrete pairs, this class declares its fields and does the
 * mapping itself, and has its own inflate. inflate asks inflateInternal for the binding of
 * bottom_sheet_menu_more with no parent. The public constructor maps a tree into three slots (root
 * LinearLayout, tvTitle, menuItems) and stores them. invalidateAll then schedules a rebind whose
 * executeBindings only clears mDirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;
import com.talvinia.tools.ui.views.BottomItemView;

/**
 * Binding of bottom_sheet_menu_more: the title of the item menu and its rows.
 */
public class BottomSheetMenuMoreBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        // Slot numbers must agree with the casts in the private constructor: 1 is cast to TextView
        // and 2 to BottomItemView.
        sViewsWithIds.put(R.id.menuItems, 2);
    }

    @NonNull
    public final BottomItemView menuItems;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public BottomSheetMenuMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root plus the two ids registered above; no included layouts are
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BottomSheetMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        this.menuItems = (BottomItemView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BottomSheetMenuMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes only the inflater and always uses DataBindingUtil's default component; unlike the
        // abstract bindings, no overload accepts another component.
        return ViewDataBinding.<BottomSheetMenuMoreBinding>inflateInternal(inflater, R.layout.bottom_sheet_menu_more, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
