/*
 * Gives typed access to the views of the activity_general_result layout: buttons, titles, an image
 * pager with its indicator text, and several container groups. inflate builds the tree and hands
 * the root to bind. bind looks up twelve required children in a fixed order, stops at the first
 * absent one, and otherwise wraps them with the root in a new instance. Fields are final, so one
 * binding always refers to one view tree; inflating again yields a separate binding with separate
 * views.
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
import androidx.viewpager2.widget.ViewPager2;

import com.xagz.top.scanner.R;

public final class ActivityGeneralResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; cast from the View given to bind, so a non-ConstraintLayout root never
   * gets this far.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout cameraTop;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final TextView imageIndicator;

  /**
   * A ViewPager2, so pages come from an adapter set by the caller; this binding only holds the
   * reference and sets no adapter.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final ConstraintLayout resultContent;

  @NonNull
  public final ConstraintLayout resultHeader;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView tips;

  /**
   * Only bind calls this, after checking each argument for null, so no field is ever null; the
   * body just copies references.
   */
  private ActivityGeneralResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout cameraTop, @NonNull ImageView editButton,
      @NonNull TextView editTitle, @NonNull TextView imageIndicator,
      @NonNull ViewPager2 imagePager, @NonNull ConstraintLayout recognitionLayout,
      @NonNull ConstraintLayout resultContent, @NonNull ConstraintLayout resultHeader,
      @NonNull ImageView shareButton, @NonNull TextView tips) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.cameraTop = cameraTop;
    this.editButton = editButton;
    this.editTitle = editTitle;
    this.imageIndicator = imageIndicator;
    this.imagePager = imagePager;
    this.recognitionLayout = recognitionLayout;
    this.resultContent = resultContent;
    this.resultHeader = resultHeader;
    this.shareButton = shareButton;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup writes its id before searching, so when a break jumps out the variable names the
    // view that was not found. If, say, edit_title is missing, back, bottom_layout, camera_top and
    // edit pass first and the message reports edit_title.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.camera_top;
      ConstraintLayout cameraTop = ViewBindings.findChildViewById(rootView, id);
      if (cameraTop == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.result_content;
      ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.result_header;
      ConstraintLayout resultHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultHeader == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Argument order must match the constructor; several parameters are ConstraintLayout or
      // TextView, so a mistaken order compiles but binds the wrong views. The root cast throws
      // ClassCastException if the layout root type changes.
      return new ActivityGeneralResultBinding((ConstraintLayout) rootView, backButton, bottomLayout,
          cameraTop, editButton, editTitle, imageIndicator, imagePager, recognitionLayout,
          resultContent, resultHeader, shareButton, tips);
    }
    // Runs only after a break; the resource name is the package:type/name string for the id that
    // failed, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
