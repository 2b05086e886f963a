/*
 * Holds the views of one onboarding page: its picture, title and description. A subclass passes
 * the three views to the constructor, which only stores them, and the page's content is set by
 * whoever holds the binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of fragment_onboarding: the picture, title and description of one page.
 */
public abstract class OnBoardItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgOnBoard;

    @NonNull
    public final TextView txtDescriptionOnBoard;

    @NonNull
    public final TextView txtTitleOnBoard;

    /**
     * The order is image, description, title; a subclass must pass the description before the
     * title.
     */
    protected OnBoardItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, ImageView imgOnBoard, TextView txtDescriptionOnBoard, TextView txtTitleOnBoard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgOnBoard = imgOnBoard;
        this.txtDescriptionOnBoard = txtDescriptionOnBoard;
        this.txtTitleOnBoard = txtTitleOnBoard;
    }
}
