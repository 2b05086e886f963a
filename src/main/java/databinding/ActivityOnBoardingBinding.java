/*
 * Declares the typed handle for the activity_on_boarding layout: a tab strip, two text views and a
 * CustomViewPager, each set once by the protected constructor. inflate supplies the default
 * component, and inflateWithComponent has ViewDataBinding.inflateInternal build the views and the
 * binding, returning the root unattached.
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
import com.google.android.material.tabs.TabLayout;
import com.talvinia.tools.unzip.views.CustomViewPager;

public abstract class ActivityOnBoardingBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * The subclass passes views in this parameter order. Swapping the two TextView arguments would
   * still compile but would bind the wrong views.
   */
  protected ActivityOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView continueText, TextView skipText, CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.continueText = continueText;
    this.skipText = skipText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnBoardingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityOnBoardingBinding>inflateInternal(inflater, R.layout.activity_on_boarding, null, false, bindingComponent);
  }
}
