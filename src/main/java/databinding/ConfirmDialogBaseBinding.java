/*
 * Exposes the views of dialog_request_open_setting_on_denied_permission: title and message texts,
 * yes and no buttons, and two divider views typed as plain View. A subclass supplies them through
 * the protected constructor. Both inflate methods resolve the layout with a null parent, so the
 * caller attaches or shows the root.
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
 * Views of dialog_request_open_setting_on_denied_permission: title, message, and the yes and no buttons.
 */
public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {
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
     * The order is title, message, yes, no, horizontal divider, vertical divider, unlike the field
     * declaration order. The first four are all TextViews, so a mixed-up caller still compiles.
     */
    protected ConfirmDialogBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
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
    public static ConfirmDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies DataBindingUtil's default component so callers pass only the inflater.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConfirmDialogBaseBinding>inflateInternal(inflater, R.layout.dialog_request_open_setting_on_denied_permission, null, false, component);
    }
}
