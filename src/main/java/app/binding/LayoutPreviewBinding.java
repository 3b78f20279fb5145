/*
 * Inflates the layout_preview layout, or wraps a view already built from it, and hands back typed
 * references to its FrameLayout root and the PhotoView inside it. Both inflate paths end in bind,
 * which builds the binding only after the preview child is found and otherwise throws, so a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import com.xagz.top.scanner.R;

/**
 * The picture a counting result is shown on.
 */
public final class LayoutPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView preview;

  private LayoutPreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout's own root, which bind casts;
    // parent only lends layout params, and when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.layout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.preview;
      PhotoView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new LayoutPreviewBinding((FrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
