/*
 * Binds a screen layout with a top bar and a bottom layout holding five action groups (edit, ocr,
 * pdf, save, watermark). It also holds portrait and landscape preview layouts, two
 * ScanWaterMarkView watermarks, and a PhotoView preview. inflate builds the tree detached,
 * optionally adds it to a parent, and hands it to bind. bind resolves nineteen children in a fixed
 * order and either returns a binding holding them all or throws on the first one it cannot find.
 * The public fields are final and set once, by the private constructor.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.tools.app.ui.view.ScanWaterMarkView;
import com.xagz.top.scanner.R;

/**
 * View binding for layout resource R.layout.activity_scan_result.
 */
public final class ScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionEdit;

  @NonNull
  public final ConstraintLayout actionOcr;

  @NonNull
  public final ConstraintLayout actionPdf;

  @NonNull
  public final ConstraintLayout actionSave;

  @NonNull
  public final ConstraintLayout actionWatermark;

  /**
   * backButton, editButton, previewImage and shareButton are bound from the shorter ids back,
   * edit, image and share; the other fields follow their ids' names.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final PhotoView previewImage;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView landscapeImage;

  @NonNull
  public final ConstraintLayout landscapePreview;

  @NonNull
  public final ScanWaterMarkView landscapeWatermark;

  @NonNull
  public final ConstraintLayout portraitPreview;

  @NonNull
  public final ScanWaterMarkView portraitWatermark;

  @NonNull
  public final ImageView shareButton;

  /**
   * topBar is the last lookup, so it is reported missing only when all eighteen earlier views
   * exist.
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so bind is the only way to build one. The argument order must match the call in bind
   * exactly, because many neighbouring parameters share a type and a swap would still compile.
   */
  private ScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionEdit, @NonNull ConstraintLayout actionOcr,
      @NonNull ConstraintLayout actionPdf, @NonNull ConstraintLayout actionSave,
      @NonNull ConstraintLayout actionWatermark, @NonNull ImageView backButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView editButton,
      @NonNull TextView editTitle, @NonNull PhotoView previewImage, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView landscapeImage,
      @NonNull ConstraintLayout landscapePreview, @NonNull ScanWaterMarkView landscapeWatermark,
      @NonNull ConstraintLayout portraitPreview, @NonNull ScanWaterMarkView portraitWatermark,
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
    this.previewImage = previewImage;
    this.image1 = image1;
    this.image2 = image2;
    this.landscapeImage = landscapeImage;
    this.landscapePreview = landscapePreview;
    this.landscapeWatermark = landscapeWatermark;
    this.portraitPreview = portraitPreview;
    this.portraitWatermark = portraitWatermark;
    this.shareButton = shareButton;
    this.topBar = topBar;
  }

  /**
   * Returns the view given to bind, even after it has been added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from one and is not attached anywhere.
   */
  @NonNull
  public static ScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root instead
    // of the parent; parent is used only for layout params here.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    // Attaching afterwards needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanResultBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by resource name.
    int id;
    // id is set before each lookup so the code after the block knows which one failed. For
    // instance, if portrait_preview is absent, fifteen lookups succeed and id is
    // R.id.portrait_preview at the break. The exception then names that id.
    missingId: {
      id = R.id.action_edit;
      ConstraintLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.image;
      // The found view is cast to the assigned type, so a view of another type under this id fails
      // here with ClassCastException rather than being treated as missing.
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.landscape_image;
      ImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
      if (landscapeImage == null) {
        break missingId;
      }

      id = R.id.landscape_preview;
      ConstraintLayout landscapePreview = ViewBindings.findChildViewById(rootView, id);
      if (landscapePreview == null) {
        break missingId;
      }

      id = R.id.landscape_watermark;
      ScanWaterMarkView landscapeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (landscapeWatermark == null) {
        break missingId;
      }

      id = R.id.portrait_preview;
      ConstraintLayout portraitPreview = ViewBindings.findChildViewById(rootView, id);
      if (portraitPreview == null) {
        break missingId;
      }

      id = R.id.portrait_watermark;
      ScanWaterMarkView portraitWatermark = ViewBindings.findChildViewById(rootView, id);
      if (portraitWatermark == null) {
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

      // Reached only once all nineteen lookups succeed; the root must itself be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new ScanResultBinding((ConstraintLayout) rootView, actionEdit, actionOcr, actionPdf,
          actionSave, actionWatermark, backButton, bottomLayout, editButton, editTitle,
          previewImage, image1, image2, landscapeImage, landscapePreview, landscapeWatermark,
          portraitPreview, portraitWatermark, shareButton, topBar);
    }
    // Resolves id to its full package:id/name form so the message names the exact missing view;
    // the method never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
