/*
 * Inflates title_bar, or binds a view built from it, and exposes eight typed child views under a
 * ConstraintLayout root. bind checks the ids in alphabetical order, writing each into id before
 * its lookup, and throws naming the first one absent, so a returned binding has every field set.
 * There is no parent-less inflate; callers pass a parent, which the inflater uses for layout
 * params.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * The content of TranslateTitleBar: back button, the two language labels, the swap button
 * and the language list.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView dstLangView;

  @NonNull
  public final RecyclerView langRecyclerview;

  /**
   * Held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView srcLangView;

  @NonNull
  public final ImageView swapButton;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout translateGroup;

  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView dstLangView, @NonNull RecyclerView langRecyclerview, @NonNull View line,
      @NonNull TextView srcLangView, @NonNull ImageView swapButton,
      @NonNull LinearLayout titleLayout, @NonNull LinearLayout translateGroup) {
    this.rootView = rootView;
    this.back = back;
    this.dstLangView = dstLangView;
    this.langRecyclerview = langRecyclerview;
    this.line = line;
    this.srcLangView = srcLangView;
    this.swapButton = swapButton;
    this.titleLayout = titleLayout;
    this.translateGroup = translateGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the title_bar root that bind casts; when
    // attachToParent is true parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If swap_button alone were missing, back through src_lang_view would be found first and the
      // exception would name swap_button, because id holds it when the block is left.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dst_lang_view;
      TextView dstLangView = ViewBindings.findChildViewById(rootView, id);
      if (dstLangView == null) {
        break missingId;
      }

      id = R.id.lang_recyclerview;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than being reported as missing.
      RecyclerView langRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (langRecyclerview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.src_lang_view;
      TextView srcLangView = ViewBindings.findChildViewById(rootView, id);
      if (srcLangView == null) {
        break missingId;
      }

      id = R.id.swap_button;
      ImageView swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.translate_group;
      LinearLayout translateGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateGroup == null) {
        break missingId;
      }

      // Reached only when all eight are found; the cast assumes the title_bar root is a
      // ConstraintLayout.
      return new TitleBarBinding((ConstraintLayout) rootView, back, dstLangView, langRecyclerview,
          line, srcLangView, swapButton, titleLayout, translateGroup);
    }
    // getResourceName yields the package-qualified form, package:id/entry, for the id left by the
    // failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
