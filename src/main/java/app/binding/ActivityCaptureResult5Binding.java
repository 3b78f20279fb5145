/*
 * Inflates or wraps the layout of capture result skin V and keeps its LinearLayout root and twenty
 * child views in final public fields. These range from the action and edit buttons to a ViewPager2
 * and a progress bar. Callers enter through either inflate overload, or through bind with a root
 * that is already inflated. Every route ends in bind, which resolves each id in a fixed order and
 * either returns a fully filled binding or throws. No field is ever null on a returned instance,
 * and the binding holds no state besides these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xagz.top.scanner.R;

/**
 * Views of the capture result screen of skin V.
 */
public final class ActivityCaptureResult5Binding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which returns it typed as LinearLayout
   * rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final ImageView mirrorButton;

  @NonNull
  public final LinearLayout multiImageGroup;

  @NonNull
  public final ConstraintLayout multiImageProgress;

  @NonNull
  public final TextView multiImageText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout recognizing;

  @NonNull
  public final ImageView rotateButton;

  /**
   * Declared as plain View, so any view class under scan_image satisfies the lookup; callers that
   * need a subtype must cast it themselves.
   */
  @NonNull
  public final View scanImage;

  @NonNull
  public final FrameLayout scanLayer;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final FrameLayout vipPart;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null,
   * in the same order as these parameters.
   */
  private ActivityCaptureResult5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView actionButton, @NonNull ImageView blurImage, @NonNull TextView editButton,
      @NonNull ImageView mirrorButton, @NonNull LinearLayout multiImageGroup,
      @NonNull ConstraintLayout multiImageProgress, @NonNull TextView multiImageText,
      @NonNull ImageView nextButton, @NonNull TextView pageIndicator, @NonNull TextView percentText,
      @NonNull ImageView previousButton, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout recognizing, @NonNull ImageView rotateButton, @NonNull View scanImage,
      @NonNull FrameLayout scanLayer, @NonNull TextView tipsText, @NonNull ViewPager2 viewPager,
      @NonNull TextView vipButton, @NonNull FrameLayout vipPart) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.blurImage = blurImage;
    this.editButton = editButton;
    this.mirrorButton = mirrorButton;
    this.multiImageGroup = multiImageGroup;
    this.multiImageProgress = multiImageProgress;
    this.multiImageText = multiImageText;
    this.nextButton = nextButton;
    this.pageIndicator = pageIndicator;
    this.percentText = percentText;
    this.previousButton = previousButton;
    this.progressBar = progressBar;
    this.recognizing = recognizing;
    this.rotateButton = rotateButton;
    this.scanImage = scanImage;
    this.scanLayer = scanLayer;
    this.tipsText = tipsText;
    this.viewPager = viewPager;
    this.vipButton = vipButton;
    this.vipPart = vipPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureResult5Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated without layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureResult5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root instead of parent, so
    // bind receives the right view; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_capture_result_5, parent, false);
    // Attaching is done by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureResult5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup. When a break leaves the block, id names exactly the
    // view that failed, and the later lookups are skipped.
    missingId: {
      id = R.id.action_button;
      // The result is cast to the local's declared type, so a view of another class under this id
      // throws ClassCastException instead of returning null.
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.mirror_button;
      ImageView mirrorButton = ViewBindings.findChildViewById(rootView, id);
      if (mirrorButton == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      LinearLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_progress;
      ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiImageProgress == null) {
        break missingId;
      }

      id = R.id.multi_image_text;
      TextView multiImageText = ViewBindings.findChildViewById(rootView, id);
      if (multiImageText == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recognizing;
      LinearLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      ImageView rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.scan_image;
      View scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.scan_layer;
      FrameLayout scanLayer = ViewBindings.findChildViewById(rootView, id);
      if (scanLayer == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_part;
      FrameLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      // vip_part is checked last, so it is reported only when every other view is present.
      if (vipPart == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityCaptureResult5Binding((LinearLayout) rootView, actionButton, blurImage,
          editButton, mirrorButton, multiImageGroup, multiImageProgress, multiImageText, nextButton,
          pageIndicator, percentText, previousButton, progressBar, recognizing, rotateButton,
          scanImage, scanLayer, tipsText, viewPager, vipButton, vipPart);
    }
    // Suppose view_pager and vip_button are both gone. The break at view_pager leaves id equal to
    // R.id.view_pager, so the message names only that view. getResourceName turns the int id into
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
