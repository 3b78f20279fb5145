/*
 * Gives typed access to the views of the activity_ar layout, so callers reach each one without
 * their own lookups. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind finds fifteen required children, casts the root to ConstraintLayout, and passes
 * them all to the private constructor. Since bind is the only path to an instance, every binding
 * has all fields set, and a layout missing any of them fails at bind time rather than at first
 * use.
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

import com.airbnb.lottie.LottieAnimationView;
import com.xagz.top.scanner.R;

public final class ActivityArBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the ViewBinding contract returns exactly the
   * root that bind received and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView arAddTip;

  @NonNull
  public final TextView arDistanceTip;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView closeLottie;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final ImageView helpButton;

  /**
   * Typed as LottieAnimationView, so the layout element with id lottie must be that class or a
   * subclass for the field to hold it.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout lottiePart;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView screenshotPreview;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView undoButton;

  private ActivityArBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
      @NonNull TextView arAddTip, @NonNull TextView arDistanceTip, @NonNull ImageView backButton,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView clearButton,
      @NonNull ImageView closeLottie, @NonNull TextView distanceValue, @NonNull ImageView helpButton,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout lottiePart,
      @NonNull ImageView screenshot, @NonNull ImageView screenshotPreview,
      @NonNull ConstraintLayout topBar, @NonNull ImageView undoButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.arAddTip = arAddTip;
    this.arDistanceTip = arDistanceTip;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.clearButton = clearButton;
    this.closeLottie = closeLottie;
    this.distanceValue = distanceValue;
    this.helpButton = helpButton;
    this.lottieView = lottieView;
    this.lottiePart = lottiePart;
    this.screenshot = screenshot;
    this.screenshotPreview = screenshotPreview;
    this.topBar = topBar;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a container, so its own
   * layout_width and layout_height attributes decide nothing until it is added somewhere.
   */
  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets matching layout params, always with
   * attach set to false. This way inflate returns the layout root itself rather than the parent,
   * and attaching is done by hand. If attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.xagz.top.scanner.R.layout.activity_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labelled block: any failed lookup breaks out to the throw after the block, with id still
    // holding the id that failed, while full success returns from inside. Example: if
    // ar_distance_tip is absent, the lookups for add and ar_add_tip pass, id is left at
    // ar_distance_tip's id, and the message names that resource.
    missingId: {
      id = R.id.add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.ar_add_tip;
      TextView arAddTip = ViewBindings.findChildViewById(rootView, id);
      if (arAddTip == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.ar_distance_tip;
      TextView arDistanceTip = ViewBindings.findChildViewById(rootView, id);
      if (arDistanceTip == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.close_lottie;
      ImageView closeLottie = ViewBindings.findChildViewById(rootView, id);
      if (closeLottie == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.distance_value;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.help;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.lottie;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.lottie_part;
      ConstraintLayout lottiePart = ViewBindings.findChildViewById(rootView, id);
      if (lottiePart == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.screenshot_preview;
      ImageView screenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (screenshotPreview == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = com.xagz.top.scanner.R.id.undo;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. Arguments
      // must follow the constructor's order exactly, since many share a type and a swap would
      // still compile.
      return new ActivityArBinding((ConstraintLayout) rootView, addButton, arAddTip, arDistanceTip,
          backButton, bottomBar, clearButton, closeLottie, distanceValue, helpButton, lottieView,
          lottiePart, screenshot, screenshotPreview, topBar, undoButton);
    }
    // Reached only through a break, so id is the single lookup that came back null;
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
