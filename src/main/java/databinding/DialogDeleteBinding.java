/*
 * Exposes the views of dialog_delete_file: title, message, negative and positive buttons, and two
 * divider views. The fields are final and set only through the protected constructor. Both inflate
 * methods return a binding whose root has no parent.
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
 * Views of dialog_delete_file: title, message, and the cancel and delete buttons.
 */
public abstract class DialogDeleteBinding extends ViewDataBinding {
    @NonNull
    public final View dividerHorizontal;

    @NonNull
    public final View dividerVertical;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView negativeButton;

    @NonNull
    public final TextView positiveButton;

    @NonNull
    public final TextView titleText;

    /**
     * Buttons arrive negative then positive, after title and message. All four are TextViews, so
     * swapped arguments are not caught at compile time.
     */
    protected DialogDeleteBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, TextView titleText, TextView messageText, TextView negativeButton, TextView positiveButton, View dividerHorizontal, View dividerVertical) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.dividerHorizontal = dividerHorizontal;
        this.dividerVertical = dividerVertical;
    }

    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete_file, null, false, component);
    }
}
