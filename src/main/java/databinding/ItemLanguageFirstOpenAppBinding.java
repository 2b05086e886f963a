/*
 * A complete binding for one language row, holding its own views instead of passing them to a base
 * class. mapBindings returns the root LinearLayout at index 0 and the flag, name and radio button
 * at 1 to 3, which the private constructor stores in the public fields. inflate builds the row
 * under a given parent and returns this binding. With no variables, a rebind only clears
 * mDirtyFlags, so the row's content is set by whoever holds the binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Binding of item_language_first_open_app: one language row with its flag, name and selection mark.
 */
public class ItemLanguageFirstOpenAppBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index per view id; the 4 slots in mapBindings are the root plus these three views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgFlag, 1);
        sViewsWithIds.put(R.id.tvLanguage, 2);
        sViewsWithIds.put(R.id.rbSelected, 3);
    }

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final RadioButton rbSelected;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 sets every bit, so the row counts as pending from creation.
     */
    private long mDirtyFlags = -1L;

    public ItemLanguageFirstOpenAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemLanguageFirstOpenAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the views are assigned below.
        super(bindingComponent, root, 0);
        this.imgFlag = (ImageView) bindings[1];
        this.tvLanguage = (TextView) bindings[2];
        this.rbSelected = (RadioButton) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemLanguageFirstOpenAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies the layout params; with attachToParent true the root is also added to
        // parent.
        return ViewDataBinding.<ItemLanguageFirstOpenAppBinding>inflateInternal(inflater, R.layout.item_language_first_open_app, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit; requestRebind schedules executeBindings, which resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from creation until executeBindings has run once.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and its value ignored; reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; only the pending state is cleared.
            mDirtyFlags = 0;
        }
    }
}
