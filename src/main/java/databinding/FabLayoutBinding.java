/*
 * Holds the two views of a file list screen: the container that shows the list and the floating
 * button drawn over it. A subclass passes both views to the constructor, which only stores them,
 * so the fields are set once and never change.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_main_all_files: the file list container and the floating button over it.
 */
public abstract class FabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton itemsFab;

    @NonNull
    public final FrameLayout layoutContent;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields;
     * FabLayoutBindingImpl passes 0.
     */
    protected FabLayoutBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, FloatingActionButton itemsFab, FrameLayout layoutContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsFab = itemsFab;
        this.layoutContent = layoutContent;
    }
}
