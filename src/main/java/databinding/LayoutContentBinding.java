/*
 * Abstract base that stores one FrameLayout, the content frame, which a subclass resolves and
 * passes in; the field is annotated nullable.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutContentBinding extends ViewDataBinding {
    protected LayoutContentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
    }

    @Nullable
    public final FrameLayout contentFrame;

}
