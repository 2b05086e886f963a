/*
 * Declares the typed holder for a toast layout with a single text view. Static factories inflate
 * that layout detached from any parent, so the caller attaches the root wherever it is shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class LayoutToastBinding extends ViewDataBinding {
  @NonNull
  public final TextView textToast;

  protected LayoutToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textToast = textToast;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component overload is deprecated; the one-argument form supplies DataBindingUtil's
    // default component instead.
    return ViewDataBinding.<LayoutToastBinding>inflateInternal(inflater, R.layout.layout_toast, null, false, component);
  }
}
