/*
 * Declares the typed holder for the bottom-menu layout: a BottomMainMenuView and its linear root
 * layout, both supplied by a subclass through the protected constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.talvinia.tools.ui.views.BottomMainMenuView;

public abstract class ContentBottomMenuBinding extends ViewDataBinding {
  @NonNull
  public final BottomMainMenuView bottomMenu;

  @NonNull
  public final LinearLayout rootLayout;

  protected ContentBottomMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMainMenuView bottomMenu, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.rootLayout = rootLayout;
  }
}
