/*
 * Declares the typed handle for the activity_main layout. Fourteen public final fields hold views
 * and two nested bindings, and the protected constructor sets each of them once when a subclass
 * passes in views it has already found. The static inflate passes the default component to
 * inflateWithComponent. That method has ViewDataBinding.inflateInternal inflate
 * R.layout.activity_main and build the binding, and callers then use the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fastziprar.fileachiver.rarextractor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout rather than a plain view; it is set from whatever
   * binding object the subclass passes in.
   */
  @NonNull
  public final ContentBottomMenuBinding bottomBarMenu;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ActivitySettingBinding settingLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout mainCoordinator;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView contentText;

  /**
   * _localFieldCount tells the base class how many observable local fields exist. Every other
   * argument is copied into its field by position, so the subclass call must keep this exact
   * order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentBottomMenuBinding bottomBarMenu, BottomNavigationView bottomNav,
      ConstraintLayout contentLayout, ActivitySettingBinding settingLayout,
      DrawerLayout drawerLayout, FrameLayout adsFrame, FrameLayout mainFrame,
      ImageView menuIconView, ImageView searchIcon, ImageView sortIcon, FrameLayout contentFrame,
      ConstraintLayout mainCoordinator, NavigationView navigationView, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarMenu = bottomBarMenu;
    this.bottomNav = bottomNav;
    this.contentLayout = contentLayout;
    this.settingLayout = settingLayout;
    this.drawerLayout = drawerLayout;
    this.adsFrame = adsFrame;
    this.mainFrame = mainFrame;
    // The parameter is named menuIconView while the field is named menuIcon; both refer to the
    // same view.
    this.menuIcon = menuIconView;
    this.searchIcon = searchIcon;
    this.sortIcon = sortIcon;
    this.contentFrame = contentFrame;
    this.mainCoordinator = mainCoordinator;
    this.navigationView = navigationView;
    this.contentText = contentText;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The null parent and false attach flag return a detached root, which the caller must add to a
    // container itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
  }
}
