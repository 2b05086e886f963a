/*
 * Builds the concrete activity_main binding: mapBindings walks the view tree into a 14-slot array,
 * and typed slots are handed to the abstract constructor. The two included layouts become nested
 * bindings in slots 4 and 5, and ids in sViewsWithIds fill slots 6 to 13. mDirtyFlags records
 * pending work: bit 0x1 for the bottom-bar menu, 0x2 for the settings layout, and 0x4 after
 * invalidateAll. Rebinding, the pending check, invalidation and the lifecycle owner each update
 * this binding's own state and then forward to both nested bindings, so the includes stay in step.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.fastziprar.fileachiver.rarextractor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The include tags sit under the views in slots 1 and 3. Each entry names the layout, the slot
    // its binding goes to (4 or 5) and its layout resource.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1, new String[]{"layout_bottom_bar_menu"}, new int[]{4}, new int[]{R.layout.layout_bottom_bar_menu});
    sIncludes.setIncludes(3, new String[]{"layout_setting"}, new int[]{5}, new int[]{R.layout.layout_setting});
    // Each mapped id gets a fixed slot so the constructor can cast bindings[n] to the right type;
    // the size of 14 must exceed the highest slot, which is 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_coordinator, 6);
    sViewsWithIds.put(R.id.constraintLayout3, 7);
    sViewsWithIds.put(R.id.imgMenu, 8);
    sViewsWithIds.put(R.id.textView_content, 9);
    sViewsWithIds.put(R.id.imgSort, 10);
    sViewsWithIds.put(R.id.imgSearch, 11);
    sViewsWithIds.put(R.id.layoutContent, 12);
    sViewsWithIds.put(R.id.bottomNav, 13);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
   * any use.
   */
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
  }

  /**
   * fieldId 0 means the whole nested binding changed. For example, a report from bottomBarMenu
   * with fieldId 0 turns mDirtyFlags from 0 into 0x1 and returns true, so the change counts; any
   * other fieldId is ignored.
   */
  private boolean onBottomBarMenuChanged(ContentBottomMenuBinding bottomBarMenu, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onSettingLayoutChanged(ActivitySettingBinding settingLayout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(bottomBarMenu);
    executeBindingsOn(settingLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (bottomBarMenu.hasPendingBindings()) {
      return true;
    }
    if (settingLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so earlier per-include bits are dropped; the nested invalidateAll
      // calls below mark the includes themselves.
      mDirtyFlags = 0x4L;
    }
    bottomBarMenu.invalidateAll();
    settingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onBottomBarMenuChanged((ContentBottomMenuBinding) object, fieldId);
      case 1:
        return onSettingLayoutChanged((ActivitySettingBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    bottomBarMenu.setLifecycleOwner(lifecycleOwner);
    settingLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The local field count of 2 covers the two nested bindings, and slot 0 becomes drawerLayout.
    super(bindingComponent, view, 2, (ContentBottomMenuBinding) bindings[4], (BottomNavigationView) bindings[13], (ConstraintLayout) bindings[7], (ActivitySettingBinding) bindings[5], (DrawerLayout) bindings[0], (FrameLayout) bindings[2], (FrameLayout) bindings[1], (ImageView) bindings[8], (ImageView) bindings[11], (ImageView) bindings[10], (FrameLayout) bindings[12], (ConstraintLayout) bindings[6], (NavigationView) bindings[3], (TextView) bindings[9]);
    // Links each nested binding to this one before the first rebind is requested.
    setContainedBinding(this.bottomBarMenu);
    setContainedBinding(this.settingLayout);
    // Clears the binding tags that mapBindings read on these views, then tags the root with this
    // binding and schedules the first full bind.
    drawerLayout.setTag(null);
    adsFrame.setTag(null);
    mainFrame.setTag(null);
    navigationView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
