/*
 * Inflates scan_edit, or binds a view already built from it, and exposes fifteen typed child views
 * under a LinearLayout root. bind walks the ids in alphabetical field order and stops at the first
 * that is absent, so either all fifteen references are set or an exception names the missing id.
 * The fields are final and set once in the private constructor, so one binding always points into
 * a single inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xagz.top.scanner.R;

/**
 * Views of the scan edit screen: the page pager, its overlays and the tool bar.
 */
public final class ScanEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final TextView cropButton;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final LinearLayout multiImageGroup;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final TextView recognizeButton;

  @NonNull
  public final FrameLayout recognizing;

  @NonNull
  public final ImageView rotateLeftButton;

  @NonNull
  public final ImageView rotateRightButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View scaning;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final FrameLayout vipPart;

  private ScanEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView blurImage,
      @NonNull TextView cropButton, @NonNull ImageView exitButton,
      @NonNull LinearLayout multiImageGroup, @NonNull ImageView nextButton,
      @NonNull TextView pageIndicator, @NonNull ViewPager2 pager, @NonNull ImageView prevButton,
      @NonNull TextView recognizeButton, @NonNull FrameLayout recognizing,
      @NonNull ImageView rotateLeftButton, @NonNull ImageView rotateRightButton,
      @NonNull View scaning, @NonNull TextView vipButton, @NonNull FrameLayout vipPart) {
    // Stores the references as given; it does no null checks, relying on bind, its only caller, to
    // pass found views.
    this.rootView = rootView;
    this.blurImage = blurImage;
    this.cropButton = cropButton;
    this.exitButton = exitButton;
    this.multiImageGroup = multiImageGroup;
    this.nextButton = nextButton;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.prevButton = prevButton;
    this.recognizeButton = recognizeButton;
    this.recognizing = recognizing;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
    this.scaning = scaning;
    this.vipButton = vipButton;
    this.vipPart = vipPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not added
    // anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the scan_edit root instead of parent, which bind needs
    // for its LinearLayout cast; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.scan_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, so when a lookup returns null the id left behind is
      // the missing one; if only pager were absent, blur_image through page_indicator would pass
      // and the message would name the pager id.
      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.crop_button;
      TextView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.exit_button;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      LinearLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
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

      id = R.id.pager;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // ViewPager2 throws ClassCastException here instead of being reported as missing.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_button;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.recognize_button;
      TextView recognizeButton = ViewBindings.findChildViewById(rootView, id);
      if (recognizeButton == null) {
        break missingId;
      }

      id = R.id.recognizing;
      FrameLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.rotate_left_button;
      ImageView rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotate_right_button;
      ImageView rotateRightButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightButton == null) {
        break missingId;
      }

      // scaning is checked after rotate_right_button and before vip_button, keeping the
      // alphabetical order the fields follow.
      id = R.id.scaning;
      View scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_part;
      FrameLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      if (vipPart == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast assumes scan_edit's top
      // element is a LinearLayout.
      return new ScanEditBinding((LinearLayout) rootView, blurImage, cropButton, exitButton,
          multiImageGroup, nextButton, pageIndicator, pager, prevButton, recognizeButton,
          recognizing, rotateLeftButton, rotateRightButton, scaning, vipButton, vipPart);
    }
    // getResourceName gives the package-qualified name, package:id/entry, so with pager absent the
    // message ends in the form package:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
