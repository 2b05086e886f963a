/*
 * Holds direct references to the views of the HTML preview layout and builds them without any
 * observable data. inflate creates the view tree, and bind then looks up each required child by
 * id. The lookups run in a fixed order, and the first one that fails stops the build with a
 * NullPointerException naming the missing id. As a result, a returned instance always has all six
 * views non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fastziprar.fileachiver.rarextractor.R;

public final class ActivityHtmlPreviewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the child whose id is constraintLayout3, not constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgBackpress;

  @NonNull
  public final ImageView imgMoreOptions;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityHtmlPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imgBackpress,
      @NonNull ImageView imgMoreOptions, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgBackpress = imgBackpress;
    this.imgMoreOptions = imgMoreOptions;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root itself only when asked. Passing
    // parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_html_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, so a break leaves id at the view that failed. For
      // example, if constraintLayout3 is found but img_backpress is not, id stays
      // R.id.img_backpress and the later checks never run.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.img_backpress;
      ImageView imgBackpress = ViewBindings.findChildViewById(rootView, id);
      if (imgBackpress == null) {
        break missingId;
      }

      id = R.id.img_MoreOptions;
      ImageView imgMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreOptions == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHtmlPreviewBinding((ConstraintLayout) rootView, constraintLayout,
          imgBackpress, imgMoreOptions, tvSubTitle, tvTitle, webView);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like id/img_backpress after the package part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
