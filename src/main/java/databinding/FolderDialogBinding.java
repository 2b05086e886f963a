/*
 * Holds the create folder dialog's views: the name field and the two buttons. inflate builds the
 * layout without a parent and returns the binding, so the caller is the one that puts binding.root
 * into a dialog. The fields are set once by the subclass constructor and never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of dialog_create_folder: the folder name and the buttons.
 */
public abstract class FolderDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final EditText edtFolderName;

    /**
     * The arguments must arrive in the order cancel, ok, name; the subclass casts its mapped views
     * in that order.
     */
    protected FolderDialogBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, TextView btnCancel, TextView btnOk, EditText edtFolderName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.edtFolderName = edtFolderName;
    }

    @NonNull
    public static FolderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, then goes through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FolderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToParent false yields a detached root, so layout params from a
        // parent are not applied.
        return ViewDataBinding.<FolderDialogBinding>inflateInternal(inflater, R.layout.dialog_create_folder, null, false, component);
    }
}
