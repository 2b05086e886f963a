/*
 * Exposes the four views of the search screen as final, non-null fields and inflates
 * activity_search on request. The fields are assigned only in the protected constructor, which a
 * concrete subclass calls with views it has looked up. Both inflate methods pass a null parent
 * without attaching, leaving placement of the root to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of activity_search: the query field with its clear and cancel buttons, and the results container.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText editSearch;

    @NonNull
    public final ImageView imgCleanSearch;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final TextView txtCancel;

    /**
     * Parameter order is editSearch, imgCleanSearch, layoutContent, txtCancel, which differs from
     * the slot order ActivitySearchBindingImpl maps them in.
     */
    protected ActivitySearchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, EditText editSearch, ImageView imgCleanSearch, FrameLayout layoutContent, TextView txtCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editSearch = editSearch;
        this.imgCleanSearch = imgCleanSearch;
        this.layoutContent = layoutContent;
        this.txtCancel = txtCancel;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }
}
