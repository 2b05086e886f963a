/*
 * Holds the single FrameLayout ad container and provides static inflation. Both inflate methods
 * end in inflateInternal with a null parent and no attachment, so the caller must place the
 * returned binding's root in a hierarchy itself. The one-argument form supplies DataBindingUtil's
 * default component.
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

/**
 * Views of activity_category_main: the ad container under the category page (frMain).
 */
public abstract class ActivityCategoryMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;

    protected ActivityCategoryMainBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, FrameLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and assigned once here, so the container reference stays the same for the
        // binding's whole life.
        this.adContainer = adContainer;
    }

    @NonNull
    public static ActivityCategoryMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCategoryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCategoryMainBinding>inflateInternal(inflater, R.layout.activity_category_main, null, false, component);
    }
}
