/*
 * Declares the fields of the tabbed screen: an included toolbar binding, a TabLayout and a
 * CustomViewPager, all final and set once through the protected constructor. There is no inflate
 * method, so instances come from a subclass such as ActivityTabsBindingImpl.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;
import com.google.android.material.tabs.TabLayout;
import com.talvinia.tools.unzip.views.CustomViewPager;

/**
 * Views of fragment_document: the category toolbar (included), the tabs and their pager.
 */
public abstract class ActivityTabsBinding extends ViewDataBinding {
    /**
     * Holds a nested binding rather than a view; its root sits inside this binding's layout.
     */
    @NonNull
    public final ToolbarCategoryBinding include;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CustomViewPager viewPager;

    protected ActivityTabsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ToolbarCategoryBinding include, TabLayout tabLayout, CustomViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
