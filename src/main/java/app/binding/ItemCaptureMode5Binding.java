/*
 * Binds one capture-mode item: a FrameLayout root with a single TextView for the mode. inflate
 * creates the item, attaching it to the parent only on request, and bind finds the text view below
 * the root. bind throws a NullPointerException naming R.id.mode if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * One capture mode in the mode strip of the camera (skin V).
 */
public final class ItemCaptureMode5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child held; its text and look are set by callers.
   */
  @NonNull
  public final TextView mode;

  private ItemCaptureMode5Binding(@NonNull FrameLayout rootView, @NonNull TextView mode) {
    this.rootView = rootView;
    this.mode = mode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureMode5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the item root rather than the parent. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_capture_mode_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureMode5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mode;
      // The search starts below rootView, so the mode view must be a child of the item root, not
      // the root itself.
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      // Requires the item root to be a FrameLayout; otherwise the cast throws ClassCastException.
      return new ItemCaptureMode5Binding((FrameLayout) rootView, mode);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
