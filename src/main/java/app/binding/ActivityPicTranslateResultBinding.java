/*
 * Inflates or wraps the photo translation result layout and keeps its LinearLayout root, the
 * footer container, the result content container and a TranslateTitleBar. bind resolves three ids
 * in order. footContainer is not looked up on its own, so both footer fields always point to one
 * object, and changes through either affect the same view. A missing id ends in an exception that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.ui.view.TranslateTitleBar;

import com.xagz.top.scanner.R;

/**
 * Views of the photo translation result screen. PicTranslateResultSkinIIIActivity
 * calls the footer container footContainer: one view under both names.
 */
public final class ActivityPicTranslateResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout footContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final ConstraintLayout resultContent;

  /**
   * A custom view class: the lookup casts to TranslateTitleBar, so a different view under
   * title_bar throws ClassCastException.
   */
  @NonNull
  public final TranslateTitleBar titleBar;

  private ActivityPicTranslateResultBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout footContainer, @NonNull ConstraintLayout footerContainer,
      @NonNull ConstraintLayout resultContent, @NonNull TranslateTitleBar titleBar) {
    this.rootView = rootView;
    this.footContainer = footContainer;
    this.footerContainer = footerContainer;
    this.resultContent = resultContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind needs. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_pic_translate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicTranslateResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only three ids are resolved although the constructor takes four views; footer_container
      // serves both footer fields.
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

      id = R.id.title_bar;
      TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Second names of the same views: footContainer is footerContainer.
      return new ActivityPicTranslateResultBinding((LinearLayout) rootView, footerContainer,
          footerContainer, resultContent, titleBar);
    }
    // getResourceName turns the int id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
