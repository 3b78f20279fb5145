/*
 * Gives typed access to the views of the activity_image_to_pdf_result layout: action groups for
 * OCR, PDF, save and watermark, an edit label, navigation buttons and a RecyclerView. inflate
 * produces the tree, and bind checks twelve required children in order before calling the private
 * constructor. A missing child stops bind with an exception naming it, so a built binding always
 * holds every reference. The binding itself adds no listeners or adapters; callers wire those on
 * the public fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

public final class ActivityImageToPdfResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, unlike the other action fields, which are ConstraintLayout groups; changing its
   * layout type means changing this type and the one in bind.
   */
  @NonNull
  public final TextView actionEdit;

  @NonNull
  public final ConstraintLayout actionOcr;

  @NonNull
  public final ConstraintLayout actionPdf;

  @NonNull
  public final ConstraintLayout actionSave;

  @NonNull
  public final ConstraintLayout actionWatermark;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView editTitle;

  /**
   * The field is spelled recyclerView but the id looked up in bind is recyclerview; renaming
   * either side in the layout requires changing the id used there.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Reachable only from bind, which has already checked every argument, so no field can be null;
   * it only assigns.
   */
  private ActivityImageToPdfResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionEdit, @NonNull ConstraintLayout actionOcr,
      @NonNull ConstraintLayout actionPdf, @NonNull ConstraintLayout actionSave,
      @NonNull ConstraintLayout actionWatermark, @NonNull ImageView backButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView editButton,
      @NonNull TextView editTitle, @NonNull RecyclerView recyclerView,
      @NonNull ImageView shareButton, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.actionEdit = actionEdit;
    this.actionOcr = actionOcr;
    this.actionPdf = actionPdf;
    this.actionSave = actionSave;
    this.actionWatermark = actionWatermark;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.editButton = editButton;
    this.editTitle = editTitle;
    this.recyclerView = recyclerView;
    this.shareButton = shareButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller gets a detached root from getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_to_pdf_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageToPdfResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from any check leaves id at the id that failed and skips the return. For example, if
    // action_pdf is missing, action_edit and action_ocr are found, the action_pdf check breaks,
    // and the message names action_pdf.
    missingId: {
      id = R.id.action_edit;
      TextView actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_ocr;
      ConstraintLayout actionOcr = ViewBindings.findChildViewById(rootView, id);
      if (actionOcr == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      ConstraintLayout actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_save;
      ConstraintLayout actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_watermark;
      ConstraintLayout actionWatermark = ViewBindings.findChildViewById(rootView, id);
      if (actionWatermark == null) {
        break missingId;
      }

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

      // Lowercase recyclerview is the layout's id; it does not follow the field's camel-case name.
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Order must match the constructor's parameters; several are ConstraintLayout, so a swap
      // compiles silently. The root cast fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ActivityImageToPdfResultBinding((ConstraintLayout) rootView, actionEdit, actionOcr,
          actionPdf, actionSave, actionWatermark, backButton, bottomLayout, editButton, editTitle,
          recyclerView, shareButton, topBar);
    }
    // Only reached by a break, so id names the failed lookup; getResourceName gives its full
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
