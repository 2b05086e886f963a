/*
 * Declares the handle for partial_bottom_bar_view: a nested ContentBottomMenuBinding for an
 * included layout and a FrameLayout, both set once by the protected constructor. The static
 * inflate path goes through ViewDataBinding.inflateInternal with the default component and no
 * parent, so the caller must attach the returned root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class PartialBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final ContentBottomMenuBinding bottomBarMenu;

  @NonNull
  public final FrameLayout adsFrame;

  /**
   * The local field count comes from the subclass; this class only stores the two values.
   */
  protected PartialBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentBottomMenuBinding bottomBarMenu, FrameLayout adsFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarMenu = bottomBarMenu;
    this.adsFrame = adsFrame;
  }

  @NonNull
  public static PartialBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialBottomBarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PartialBottomBarBinding>inflateInternal(inflater, R.layout.partial_bottom_bar_view, null, false, bindingComponent);
  }
}
