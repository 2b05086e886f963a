/*
 * Declares the typed holder for the settings layout: an app image view and five child bindings of
 * the same item_setting layout. All are supplied by a subclass through the protected constructor
 * and stored in the order given.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgApp;

  /**
   * Each item field is a full child binding, so each row's views are reached through it.
   */
  @NonNull
  public final ItemSettingBinding itemOne;

  @NonNull
  public final ItemSettingBinding itemTwo;

  @NonNull
  public final ItemSettingBinding itemThree;

  @NonNull
  public final ItemSettingBinding itemFour;

  @NonNull
  public final ItemSettingBinding itemFive;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgApp, ItemSettingBinding itemOne, ItemSettingBinding itemTwo,
      ItemSettingBinding itemThree, ItemSettingBinding itemFour, ItemSettingBinding itemFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgApp = imgApp;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
  }
}
