/*
 * Holds the inflated item_capture_mode layout together with its one TextView, so code can set the
 * mode label without its own lookup. inflate builds the view tree and hands it to bind. bind finds
 * the required child and then either wraps both views or throws with the name of the missing id.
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
 * One capture mode in the mode strip of the camera.
 */
public final class ItemCaptureModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mode;

  private ItemCaptureModeBinding(@NonNull FrameLayout rootView, @NonNull TextView mode) {
    this.rootView = rootView;
    this.mode = mode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout parameters, and attaching
    // happens just below. With attachToParent true the parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_capture_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemCaptureModeBinding((FrameLayout) rootView, mode);
    }
    // This line is reached only through the break, with id still set to the failed lookup, which
    // here can only be R.id.mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
