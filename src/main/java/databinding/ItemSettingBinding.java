/*
 * Holds the views of one settings row: its icon, its title and the switch that turns the setting
 * on or off. A subclass passes the three views to the constructor, which only stores them, so the
 * fields are fixed for the binding's life.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of item_setting: one row of the settings drawer with its icon, title and switch.
 */
public abstract class ItemSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final SwitchCompat switchToggle;

    @NonNull
    public final TextView tvTitle;

    /**
     * The order is icon, switch, title, which differs from the layout's id order; a subclass must
     * pass the switch second.
     */
    protected ItemSettingBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ImageView imgIcon, SwitchCompat switchToggle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.switchToggle = switchToggle;
        this.tvTitle = tvTitle;
    }
}
