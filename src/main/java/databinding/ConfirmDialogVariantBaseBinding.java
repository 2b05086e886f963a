/*
 * Has the same fields, constructor order and inflate pair as ConfirmDialogBaseBinding, but both
 * inflate methods load dialog_request_permission. The two classes share no type beyond
 * ViewDataBinding, so one can't be used where the other is expected.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of dialog_request_permission: title, message, and the yes and no buttons.
 */
public abstract class ConfirmDialogVariantBaseBinding extends ViewDataBinding {
    @NonNull
    public final View dividerHorizontal;

    @NonNull
    public final View dividerVertical;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView noButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView yesButton;

    /**
     * Takes title, message, yes, no, then the two dividers. The four TextViews are distinguished
     * only by position, so their order must match the subclass's arguments.
     */
    protected ConfirmDialogVariantBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, TextView titleText, TextView messageText, TextView yesButton, TextView noButton, View dividerHorizontal, View dividerVertical) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.dividerHorizontal = dividerHorizontal;
        this.dividerVertical = dividerVertical;
    }

    @NonNull
    public static ConfirmDialogVariantBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmDialogVariantBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and no attachment leave the returned root detached for the caller to
        // place.
        return ViewDataBinding.<ConfirmDialogVariantBaseBinding>inflateInternal(inflater, R.layout.dialog_request_permission, null, false, component);
    }
}
