/*
 * Declares the typed holder for the loading dialog layout: a progress bar, a cancel image, and
 * title and description texts, all supplied by a subclass through the protected constructor.
 * Static factories inflate the layout through the data binding runtime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ImageView imageCancel, TextView textDescription, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.imageCancel = imageCancel;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  /**
   * Delegates using the default binding component from DataBindingUtil.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller places the returned root
    // itself.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }
}
