/*
 * Exposes the eleven views of the compress dialog as final, non-null fields. These are the cancel
 * and confirm buttons, the encrypt and show-password checkboxes, the name and password fields, the
 * password row, the scroll root, the format and level spinners, and the output path text. A
 * subclass fills them through the protected constructor, and both inflate methods produce the
 * binding for dialog_compress with no parent attached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of dialog_compress: archive name, format, level, output folder, optional password, and the buttons.
 */
public abstract class CompressDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final CheckBox cbEncrypt;

    @NonNull
    public final CheckBox cbShowPassword;

    @NonNull
    public final EditText edtArchiveName;

    @NonNull
    public final EditText edtPass;

    @NonNull
    public final LinearLayout llPass;

    /**
     * In DialogCompressBinding this is also the dialog's root. That class stores slot 0 here
     * rather than in a separate root field.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Spinner spinnerFormat;

    @NonNull
    public final Spinner spinnerLevel;

    @NonNull
    public final TextView tvOutputPath;

    /**
     * Parameters follow the field declaration order, and several share a type: three TextViews,
     * two CheckBoxes, two EditTexts and two Spinners. A subclass that swaps two of the same type
     * still compiles but binds the wrong view.
     */
    protected CompressDialogBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, TextView btnCancel, TextView btnConfirm, CheckBox cbEncrypt, CheckBox cbShowPassword, EditText edtArchiveName, EditText edtPass, LinearLayout llPass, ScrollView scrollView, Spinner spinnerFormat, Spinner spinnerLevel, TextView tvOutputPath) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.cbEncrypt = cbEncrypt;
        this.cbShowPassword = cbShowPassword;
        this.edtArchiveName = edtArchiveName;
        this.edtPass = edtPass;
        this.llPass = llPass;
        this.scrollView = scrollView;
        this.spinnerFormat = spinnerFormat;
        this.spinnerLevel = spinnerLevel;
        this.tvOutputPath = tvOutputPath;
    }

    @NonNull
    public static CompressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards DataBindingUtil's default component to the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CompressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CompressDialogBinding>inflateInternal(inflater, R.layout.dialog_compress, null, false, component);
    }
}
