/*
 * Holds one RelativeLayout, relativeLayout3, as a final field set only through the protected
 * constructor. There is no inflate method, so a concrete subclass must supply the view.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

/**
 * Views of ads_native_shimmer_language: the placeholder shown while a native ad loads.
 */
public abstract class AdsNativeShimmerLanguageBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout relativeLayout3;

    protected AdsNativeShimmerLanguageBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, RelativeLayout relativeLayout3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout3 = relativeLayout3;
    }
}
