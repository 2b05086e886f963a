/*
 * Declares the typed holder for the locked-file dialog layout: title and message texts, a password
 * field, cancel and confirm texts, and an error text. All are supplied by a subclass through the
 * protected constructor. The static factories inflate the layout through the data binding runtime,
 * which selects the subclass for it.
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

public abstract class DialogLockedFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textError;

  /**
   * Stores the six views in parameter order. A subclass that swaps two views of the same type
   * would put them under the wrong names with no runtime error.
   */
  protected DialogLockedFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle, TextView textMessage, EditText editPassword, TextView textCancel,
      TextView textConfirm, TextView textError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.textMessage = textMessage;
    this.editPassword = editPassword;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.textError = textError;
  }

  @NonNull
  public static DialogLockedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLockedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLockedFileBinding>inflateInternal(inflater, R.layout.dialog_locked_file, null, false, component);
  }
}
