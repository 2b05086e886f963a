/*
 * Declares the typed handle for the dialog_rename layout: one edit field and three text views,
 * each stored once by the protected constructor. inflate forwards the default component to the
 * deprecated inflateWithComponent. That method has ViewDataBinding.inflateInternal inflate
 * R.layout.dialog_rename with no parent and returns the binding for the detached root.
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

public abstract class DialogRenameBinding extends ViewDataBinding {
  @NonNull
  public final EditText newNameEdit;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Subclasses must pass views in this parameter order, which need not follow the slot numbers
   * used when mapping.
   */
  protected DialogRenameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText newNameEdit, TextView titleText, TextView cancelButton, TextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newNameEdit = newNameEdit;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRenameBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogRenameBinding>inflateInternal(inflater, R.layout.dialog_rename, null, false, bindingComponent);
  }
}
