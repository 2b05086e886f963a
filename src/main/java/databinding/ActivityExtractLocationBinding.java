/*
 * Declares the typed view holder for the extract-location screen layout: nine final view
 * references that a subclass supplies through the protected constructor, plus static factories
 * that inflate that layout. The factories go through the data binding runtime, which picks the
 * concrete subclass for the layout and fills these fields, so callers reach every view without
 * looking up ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class ActivityExtractLocationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewTop;

  /**
   * _localFieldCount goes straight to the base class. The view arguments are stored as given, so a
   * subclass must pass them in exactly this parameter order.
   */
  protected ActivityExtractLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout layoutContent,
      ConstraintLayout rootLayout, TextView textView, TextView textCancel, TextView textSave,
      View viewLine, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.layoutContent = layoutContent;
    this.rootLayout = rootLayout;
    this.textView = textView;
    this.textCancel = textCancel;
    this.textSave = textSave;
    this.viewLine = viewLine;
    this.viewTop = viewTop;
  }

  @NonNull
  public static ActivityExtractLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component kept by DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExtractLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityExtractLocationBinding>inflateInternal(inflater, R.layout.activity_extract_location, null, false, component);
  }
}
