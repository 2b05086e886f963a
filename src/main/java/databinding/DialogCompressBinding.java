/*
 * Builds a CompressDialogBinding from an inflated dialog_compress tree. mapBindings fills eleven
 * slots: the ScrollView root at 0 and ten id-registered views at 1 to 10. The private constructor
 * casts each slot and passes it in the parent's parameter order, and the root is then reached
 * through the inherited scrollView field. Construction tags the root and schedules a rebind, which
 * only resets mDirtyFlags because no variables or fields are bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Maps dialog_compress into CompressDialogBinding; no variables.
 */
public class DialogCompressBinding extends CompressDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtArchiveName, 1);
        sViewsWithIds.put(R.id.spinnerFormat, 2);
        sViewsWithIds.put(R.id.spinnerLevel, 3);
        sViewsWithIds.put(R.id.tvOutputPath, 4);
        sViewsWithIds.put(R.id.cbEncrypt, 5);
        sViewsWithIds.put(R.id.llPass, 6);
        sViewsWithIds.put(R.id.edtPass, 7);
        sViewsWithIds.put(R.id.cbShowPassword, 8);
        sViewsWithIds.put(R.id.btnCancel, 9);
        // Ten ids plus the root give the eleven slots passed to mapBindings. A new id needs both a
        // new index here and a larger count.
        sViewsWithIds.put(R.id.btnConfirm, 10);
    }

    private long mDirtyFlags = -1L;

    public DialogCompressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogCompressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, not slot order. Cancel is slot 9 and confirm 10,
        // the checkboxes 5 and 8, the text fields 1 and 7, the password row 6, the root 0, the
        // spinners 2 and 3, and the output path 4.
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[8]
                , (EditText) bindings[1]
                , (EditText) bindings[7]
                , (LinearLayout) bindings[6]
                , (ScrollView) bindings[0]
                , (Spinner) bindings[2]
                , (Spinner) bindings[3]
                , (TextView) bindings[4]);
        // The root is untagged through the inherited field, since this class keeps no separate
        // root reference.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change report is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
