/*
 * Declares the typed view fields shared by the preview screen layouts: a concrete subclass
 * resolves the views and hands them to the protected constructor, which stores each one in a
 * public final field. The static inflate methods build a binding from the preview layout resource
 * through the data binding runtime, with no parent and no attaching, so the caller adds the root
 * to a view tree itself.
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

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class ActivityPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ContentBottomMenuBinding bottomMenu;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView imgMenu;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final TextView textView;

    @NonNull
    public final View view;

    /**
     * The component, root and count of observed local fields go to the base class before any view
     * is stored. The subclass picks the count; the menu variant passes one, for its included
     * bottom menu.
     */
    protected ActivityPreviewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ContentBottomMenuBinding bottomMenu,
            ConstraintLayout constraintLayout2, FrameLayout frame, ImageView imgMenu,
            FrameLayout layoutContent, ConstraintLayout llRoot, TextView textView, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMenu = bottomMenu;
        this.constraintLayout2 = constraintLayout2;
        this.frame = frame;
        this.imgMenu = imgMenu;
        this.layoutContent = layoutContent;
        this.llRoot = llRoot;
        this.textView = textView;
        this.view = view;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with whatever default component DataBindingUtil
        // currently holds, so callers need no component of their own.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated

    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false for attach leave the returned root detached. The cast holds only
        // because the runtime maps this layout to a subclass of this type.
        return (ActivityPreviewBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_preview, null, false, component);
    }
}
