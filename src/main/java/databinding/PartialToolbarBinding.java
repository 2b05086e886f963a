/*
 * Abstract toolbar binding holding a Toolbar and two text views, which a subclass resolves and
 * passes in. The static inflate methods build it from the toolbar view layout through the data
 * binding runtime, with no parent and unattached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

public abstract class PartialToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    /**
     * Argument order is subtitle before title, the reverse of the field order, so a subclass must
     * pass them in this order.
     */
    protected PartialToolbarBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, Toolbar toolbar,
            TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static PartialToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the runtime's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated

    public static PartialToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The cast relies on the runtime mapping this layout to a subclass of this type; the root
        // comes back unattached.
        return (PartialToolbarBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.partial_toolbar_view, null, false, component);
    }

    @Nullable
    public final TextView titleText;

    @Nullable
    public final TextView subtitleText;

}
