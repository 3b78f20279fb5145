/*
 * Inflates or wraps the handwriting removal result layout. It exposes the LinearLayout root, a
 * back ImageView, two ConstraintLayout containers and a title TextView. All paths end in bind,
 * which resolves the four ids in order. bind either returns a binding with no null field or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * Views of the handwriting removal result screen.
 */
public final class ActivityHandwritingRemoveResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.back, the same id that other bindings read as a TextView. Here the view must
   * be an ImageView, or the lookup's cast throws ClassCastException.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final ConstraintLayout resultContent;

  @NonNull
  public final TextView titleText;

  private ActivityHandwritingRemoveResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout footerContainer,
      @NonNull ConstraintLayout resultContent, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.footerContainer = footerContainer;
    this.resultContent = resultContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandwritingRemoveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandwritingRemoveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, which bind needs.
    // Parent, if present, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_handwriting_remove_result, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandwritingRemoveResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.footer_container;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.result_content;
      ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires a LinearLayout root.
      return new ActivityHandwritingRemoveResultBinding((LinearLayout) rootView, backButton,
          footerContainer, resultContent, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
