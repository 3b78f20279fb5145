/*
 * Binds the views of the activity_saved layout to typed fields so callers avoid repeated id
 * lookups. Callers can inflate the layout, which hands the new tree to bind, or pass an existing
 * tree to bind directly. bind looks up five child views in a fixed order and builds the holder
 * only when all five are found. Otherwise it throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.view.TitleBar;
import com.xagz.top.scanner.R;

public final class ActivitySavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView savedTips;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView toDocuments;

  private ActivitySavedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView completeText,
      @NonNull ImageView imageView, @NonNull TextView savedTips, @NonNull TitleBar titleBar,
      @NonNull TextView toDocuments) {
    this.rootView = rootView;
    this.completeText = completeText;
    this.imageView = imageView;
    this.savedTips = savedTips;
    this.titleBar = titleBar;
    this.toDocuments = toDocuments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and is left for the caller to place.
   */
  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated with attachToRoot false, so parent only supplies layout params.
   * When attachToParent is true the root is added by hand with addView, which needs a non-null
   * parent, or a NullPointerException follows.
   */
  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below rootView. The cast to ConstraintLayout throws
   * ClassCastException if a root of another type is passed, even when every child is present.
   */
  @NonNull
  public static ActivitySavedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.complete;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.saved_tips;
      TextView savedTips = ViewBindings.findChildViewById(rootView, id);
      if (savedTips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.to_documents;
      TextView toDocuments = ViewBindings.findChildViewById(rootView, id);
      if (toDocuments == null) {
        break missingId;
      }

      return new ActivitySavedBinding((ConstraintLayout) rootView, completeText, imageView,
          savedTips, titleBar, toDocuments);
    }
    // Reached only through a break, so id holds the failed lookup. For example, if complete and
    // image are found but saved_tips is not, id is R.id.saved_tips, and getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
