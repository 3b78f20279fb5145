/*
 * Binds the views of the activity_capture_result layout to typed public fields: twenty-nine
 * children plus the ConstraintLayout root. Control runs from either inflate overload into bind,
 * which looks up each child by id in a fixed sequence. bind returns a binding only if every lookup
 * succeeds; otherwise it throws a NullPointerException carrying the resource name of the first
 * absent id. The fields are final and set only by the private constructor, so one binding object
 * keeps referring to the same view instances for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tools.app.ui.view.TranslateTitleBar;
import com.xagz.top.scanner.R;

public final class CaptureResultBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the child views, which callers read
   * directly as public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with this id passes the lookup; bottomBarBg works
   * the same way, while the other fields must match their narrower classes.
   */
  @NonNull
  public final View actionStart;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final View bottomBarBg;

  @NonNull
  public final ConstraintLayout centerPop;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ConstraintLayout multiImageGroup;

  @NonNull
  public final ConstraintLayout multiImageProgress;

  @NonNull
  public final TextView multiImageStage;

  @NonNull
  public final TextView multiImageTips;

  @NonNull
  public final TextView operationCrop;

  @NonNull
  public final TextView operationLeft;

  @NonNull
  public final TextView operationRecog;

  @NonNull
  public final TextView operationRight;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final ProgressBar recognizeProgress;

  @NonNull
  public final TextView recognizeTextPercentage;

  @NonNull
  public final TextView recognizeTextProgress;

  @NonNull
  public final ConstraintLayout recognizing;

  @NonNull
  public final TextView recognizingText;

  @NonNull
  public final ConstraintLayout scanLayer;

  @NonNull
  public final ConstraintLayout scaning;

  /**
   * The lookup for this field casts to TranslateTitleBar, so the layout must place that class or a
   * subclass under this id.
   */
  @NonNull
  public final TranslateTitleBar topBar;

  @NonNull
  public final TextView vipBtn;

  @NonNull
  public final TextView vipLine1;

  @NonNull
  public final TextView vipLine2;

  @NonNull
  public final ConstraintLayout vipPart;

  /**
   * bind passes its arguments positionally in this exact order, so a new view needs a matching
   * field, parameter, assignment and lookup with the same position in each.
   */
  private CaptureResultBinding(@NonNull ConstraintLayout rootView, @NonNull View actionStart,
      @NonNull ImageView blurImage, @NonNull View bottomBarBg,
      @NonNull ConstraintLayout centerPop, @NonNull ImageView imageNext,
      @NonNull ViewPager2 imagePager, @NonNull ImageView imagePrevious,
      @NonNull ConstraintLayout multiImageGroup, @NonNull ConstraintLayout multiImageProgress,
      @NonNull TextView multiImageStage, @NonNull TextView multiImageTips,
      @NonNull TextView operationCrop, @NonNull TextView operationLeft,
      @NonNull TextView operationRecog, @NonNull TextView operationRight,
      @NonNull TextView operationTips, @NonNull ConstraintLayout recognitionLayout,
      @NonNull ProgressBar recognizeProgress, @NonNull TextView recognizeTextPercentage,
      @NonNull TextView recognizeTextProgress, @NonNull ConstraintLayout recognizing,
      @NonNull TextView recognizingText, @NonNull ConstraintLayout scanLayer,
      @NonNull ConstraintLayout scaning, @NonNull TranslateTitleBar topBar,
      @NonNull TextView vipBtn, @NonNull TextView vipLine1, @NonNull TextView vipLine2,
      @NonNull ConstraintLayout vipPart) {
    this.rootView = rootView;
    this.actionStart = actionStart;
    this.blurImage = blurImage;
    this.bottomBarBg = bottomBarBg;
    this.centerPop = centerPop;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.multiImageGroup = multiImageGroup;
    this.multiImageProgress = multiImageProgress;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationCrop = operationCrop;
    this.operationLeft = operationLeft;
    this.operationRecog = operationRecog;
    this.operationRight = operationRight;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
    this.recognizeProgress = recognizeProgress;
    this.recognizeTextPercentage = recognizeTextPercentage;
    this.recognizeTextProgress = recognizeTextProgress;
    this.recognizing = recognizing;
    this.recognizingText = recognizingText;
    this.scanLayer = scanLayer;
    this.scaning = scaning;
    this.topBar = topBar;
    this.vipBtn = vipBtn;
    this.vipLine1 = vipLine1;
    this.vipLine2 = vipLine2;
    this.vipPart = vipPart;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the result is attached nowhere; the caller must add it to a window or container.
   */
  @NonNull
  public static CaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create correct layout params for the root even though
    // attachment is deferred to the addView call below.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException, so
    // callers that attach must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureResultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still in scope after a
    // break reaches the error path.
    int id;
    // Any break jumps past the return to the exception below; falling out of the block normally
    // cannot happen because it ends in a return.
    missingId: {
      // If several views are missing, only the first in this sequence is reported; with
      // action_start absent the message names it even when later views are absent too.
      id = R.id.action_start;
      View actionStart = ViewBindings.findChildViewById(rootView, id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.bottom_bar_bg;
      View bottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBg == null) {
        break missingId;
      }

      id = R.id.center_pop;
      ConstraintLayout centerPop = ViewBindings.findChildViewById(rootView, id);
      if (centerPop == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_pager;
      // The generic lookup adds a cast at this assignment, so a view with this id that is not a
      // ViewPager2 throws ClassCastException instead of taking the null path.
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_progress;
      ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiImageProgress == null) {
        break missingId;
      }

      id = R.id.multi_image_stage;
      TextView multiImageStage = ViewBindings.findChildViewById(rootView, id);
      if (multiImageStage == null) {
        break missingId;
      }

      id = R.id.multi_image_tips;
      TextView multiImageTips = ViewBindings.findChildViewById(rootView, id);
      if (multiImageTips == null) {
        break missingId;
      }

      id = R.id.operation_crop;
      TextView operationCrop = ViewBindings.findChildViewById(rootView, id);
      if (operationCrop == null) {
        break missingId;
      }

      id = R.id.operation_left;
      TextView operationLeft = ViewBindings.findChildViewById(rootView, id);
      if (operationLeft == null) {
        break missingId;
      }

      id = R.id.operation_recog;
      TextView operationRecog = ViewBindings.findChildViewById(rootView, id);
      if (operationRecog == null) {
        break missingId;
      }

      id = R.id.operation_right;
      TextView operationRight = ViewBindings.findChildViewById(rootView, id);
      if (operationRight == null) {
        break missingId;
      }

      id = R.id.operation_tips;
      TextView operationTips = ViewBindings.findChildViewById(rootView, id);
      if (operationTips == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.recognize_progress;
      // A view with this id of any class other than ProgressBar, or a subclass of it, fails the
      // same way with ClassCastException.
      ProgressBar recognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeProgress == null) {
        break missingId;
      }

      id = R.id.recognize_text_percentage;
      TextView recognizeTextPercentage = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextPercentage == null) {
        break missingId;
      }

      id = R.id.recognize_text_progress;
      TextView recognizeTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextProgress == null) {
        break missingId;
      }

      id = R.id.recognizing;
      ConstraintLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.recognizing_text;
      TextView recognizingText = ViewBindings.findChildViewById(rootView, id);
      if (recognizingText == null) {
        break missingId;
      }

      id = R.id.scan_layer;
      ConstraintLayout scanLayer = ViewBindings.findChildViewById(rootView, id);
      if (scanLayer == null) {
        break missingId;
      }

      id = R.id.scaning;
      ConstraintLayout scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vip_btn;
      TextView vipBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.id.vip_line1;
      TextView vipLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine1 == null) {
        break missingId;
      }

      id = R.id.vip_line2;
      TextView vipLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine2 == null) {
        break missingId;
      }

      id = R.id.vip_part;
      ConstraintLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      if (vipPart == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null; casting the root throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new CaptureResultBinding((ConstraintLayout) rootView, actionStart, blurImage,
          bottomBarBg, centerPop, imageNext, imagePager, imagePrevious, multiImageGroup,
          multiImageProgress, multiImageStage, multiImageTips, operationCrop, operationLeft,
          operationRecog, operationRight, operationTips, recognitionLayout, recognizeProgress,
          recognizeTextPercentage, recognizeTextProgress, recognizing, recognizingText, scanLayer,
          scaning, topBar, vipBtn, vipLine1, vipLine2, vipPart);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message
    // identifies the view readably instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block, and a layout that lacks a
    // required view fails at bind time, not at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
