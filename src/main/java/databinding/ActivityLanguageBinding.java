/*
 * Declares the typed view holder for the language-selection layout, including a nested binding for
 * an included shimmer layout rather than a plain view. A subclass supplies all eight references
 * through the protected constructor. The static factories inflate the layout through the data
 * binding runtime, which selects that subclass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class ActivityLanguageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgConfirm;

  /**
   * A child binding, not a view. Its own views are reached through it, and its pending state is
   * checked together with this binding's.
   */
  @NonNull
  public final AdsNativeShimmerLanguageBinding includeShimmer;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerViewLanguage;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final TextView tvSetting;

  /**
   * Arguments are stored as given, in this order. The base constructor receives _localFieldCount,
   * the number of observable slots the subclass uses.
   */
  protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imgBack, ImageView imgConfirm,
      AdsNativeShimmerLanguageBinding includeShimmer, ConstraintLayout layoutTitle,
      RecyclerView recyclerViewLanguage, RelativeLayout relativeLayout3, TextView tvSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imgBack = imgBack;
    this.imgConfirm = imgConfirm;
    this.includeShimmer = includeShimmer;
    this.layoutTitle = layoutTitle;
    this.recyclerViewLanguage = recyclerViewLanguage;
    this.relativeLayout3 = relativeLayout3;
    this.tvSetting = tvSetting;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent using the layout's resource id, and passes the component
    // on to the runtime.
    return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, null, false, component);
  }
}
