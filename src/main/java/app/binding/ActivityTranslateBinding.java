/*
 * Holds typed references to the views of the activity_translate layout, so callers avoid repeated
 * lookups. A caller gets an instance from one of the inflate methods or from bind directly. The
 * inflate methods inflate the layout and pass its root to bind. bind finds each required child by
 * id, and the private constructor runs only once all five are found, so every public field is
 * non-null for the life of the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.ui.view.TranslateTitleBar;
import com.xagz.top.scanner.R;

/**
 * View binding for layout resource R.layout.activity_translate.
 */
public final class ActivityTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView dstText;

  @NonNull
  public final EditText srcText;

  @NonNull
  public final TranslateTitleBar titleBar;

  @NonNull
  public final TextView translateButton;

  /**
   * Reached only from bind, which has already checked each argument for null.
   */
  private ActivityTranslateBinding(@NonNull LinearLayout rootView, @NonNull TextView copyButton,
      @NonNull TextView dstText, @NonNull EditText srcText, @NonNull TranslateTitleBar titleBar,
      @NonNull TextView translateButton) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.dstText = dstText;
    this.srcText = srcText;
    this.titleBar = titleBar;
    this.translateButton = translateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout's own root rather than the
    // parent; passing the parent only lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, yet passing true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block leaves the id of the
    // first child not found; the lookups run in a fixed order, copy first and translate last.
    missingId: {
      id = R.id.copy;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.dst_text;
      TextView dstText = ViewBindings.findChildViewById(rootView, id);
      if (dstText == null) {
        break missingId;
      }

      id = R.id.src_text;
      EditText srcText = ViewBindings.findChildViewById(rootView, id);
      if (srcText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.translate;
      TextView translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityTranslateBinding((LinearLayout) rootView, copyButton, dstText, srcText,
          titleBar, translateButton);
    }
    // Turns the numeric id into its resource name so the error names the view; a layout without
    // dst_text, for example, fails with a message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
