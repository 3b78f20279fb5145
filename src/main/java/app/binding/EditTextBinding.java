/*
 * Wraps the edit_text layout, a FrameLayout holding one EditText with id edittext. There is only
 * the three-argument inflate, and bind throws a NullPointerException naming the id when that child
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * The editable text an office-document module shows its result in.
 */
public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edittext;

  private EditTextBinding(@NonNull FrameLayout rootView, @NonNull EditText edittext) {
    this.rootView = rootView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached so bind gets the FrameLayout root; the parent only provides layout params.
    View root = inflater.inflate(R.layout.edit_text, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout.
      return new EditTextBinding((FrameLayout) rootView, edittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
