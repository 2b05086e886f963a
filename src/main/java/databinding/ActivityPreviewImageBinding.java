/*
 * Holds typed references to the views of the image preview layout: top and bottom bars, caption,
 * title and subtitle texts, previous and next icons, a divider and a zoomable TouchImageView. A
 * subclass finds these views and passes them to the protected constructor, which only stores them.
 * The static inflate methods create the binding from the image preview layout through the data
 * binding runtime and leave the root unattached.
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
import com.ortiz.touchview.TouchImageView;

public abstract class ActivityPreviewImageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final TextView caption;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView next;

    @NonNull
    public final ImageView prev;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView toolbarIcon;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final TouchImageView zoomImage;

    /**
     * Parameter order differs from field declaration order: zoomImage comes before rootLayout and
     * divider comes last. A subclass must pass views in this constructor's order, not in the order
     * of the fields.
     */
    protected ActivityPreviewImageBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ConstraintLayout bottomBar, TextView caption, FrameLayout frame,
            ImageView next, ImageView prev, ImageView toolbarIcon, TouchImageView zoomImage,
            ConstraintLayout rootLayout, ConstraintLayout topBar, TextView subtitle, TextView title,
            View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.caption = caption;
        this.frame = frame;
        this.next = next;
        this.prev = prev;
        this.toolbarIcon = toolbarIcon;
        this.zoomImage = zoomImage;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.subtitle = subtitle;
        this.title = title;
        this.divider = divider;
    }

    @NonNull
    public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the runtime's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated

    public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attach set to false, so the caller must add getRoot() to a
        // view tree. The cast relies on the runtime mapping this layout to a subclass of this
        // type.
        return (ActivityPreviewImageBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_preview_image, null, false, component);
    }
}
