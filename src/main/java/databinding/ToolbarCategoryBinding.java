/*
 * Holds the views of a category screen's toolbar: the back button, the title and the sort button.
 * A subclass passes them to the constructor, which only stores them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of toolbar_category: back, title and sort.
 */
public abstract class ToolbarCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgSort;

    @NonNull
    public final TextView tvTitle;

    /**
     * The order is back, sort, title; a subclass must pass the sort button before the title.
     */
    protected ToolbarCategoryBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ImageView imgBack, ImageView imgSort, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBack = imgBack;
        this.imgSort = imgSort;
        this.tvTitle = tvTitle;
    }
}
