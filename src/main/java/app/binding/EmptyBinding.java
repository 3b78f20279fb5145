/*
 * Binds the tips text and the toggle button of the empty layout to typed fields under a
 * LinearLayout root. Callers must use the three-argument inflate or bind. bind requires tips and
 * then toggle_button, and throws a NullPointerException naming the first missing id, so a returned
 * binding always holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * The bar above an OCR result with the full-screen toggle.
 */
public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView toggleButton;

  private EmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tips,
      @NonNull TextView toggleButton) {
    this.rootView = rootView;
    this.tips = tips;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      TextView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a LinearLayout.
      return new EmptyBinding((LinearLayout) rootView, tips, toggleButton);
    }
    // The message names the missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
