/*
 * Holds the six radio buttons of the sort popup, ascending and descending for date, name and size.
 * inflate builds popup_dialog_sort without a parent and returns the binding, so the caller places
 * binding.root into its popup. The fields are set once by the subclass constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of popup_dialog_sort: one radio button for each sort order.
 */
public abstract class SortOptionsBaseBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton sortByDateModified;

    @NonNull
    public final RadioButton sortByDateModifiedDes;

    @NonNull
    public final RadioButton sortByName;

    @NonNull
    public final RadioButton sortByNameDes;

    @NonNull
    public final RadioButton sortBySize;

    @NonNull
    public final RadioButton sortBySizeDes;

    /**
     * The parameters come as date, date descending, name, name descending, then size descending
     * before size; a subclass passing size first swaps the two size buttons.
     */
    protected SortOptionsBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, RadioButton sortByDateModified, RadioButton sortByDateModifiedDes, RadioButton sortByName, RadioButton sortByNameDes, RadioButton sortBySizeDes, RadioButton sortBySize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortByDateModified = sortByDateModified;
        this.sortByDateModifiedDes = sortByDateModifiedDes;
        this.sortByName = sortByName;
        this.sortByNameDes = sortByNameDes;
        this.sortBySizeDes = sortBySizeDes;
        this.sortBySize = sortBySize;
    }

    @NonNull
    public static SortOptionsBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, then goes through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortOptionsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToParent false yields a detached root without parent layout
        // params.
        return ViewDataBinding.<SortOptionsBaseBinding>inflateInternal(inflater, R.layout.popup_dialog_sort, null, false, component);
    }
}
