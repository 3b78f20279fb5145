/*
 * Wraps one inflated item_document_grid cell with its checkbox image, date, icon, name and size,
 * for the document grid. inflate creates the cell and passes it to bind. bind checks five required
 * children in a fixed order. It builds the binding only when all of them are found, and otherwise
 * throws a NullPointerException naming the first absent one. This cell has an icon where the list
 * row has a cover image, so code that switches between list and grid must use the matching
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * One document or folder in the document grid.
 */
public final class ItemDocumentGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checker;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  private ItemDocumentGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView checker,
      @NonNull TextView date, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.checker = checker;
    this.date = date;
    this.icon = icon;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout parameters without adding the view. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_document_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the checks is checker, date, icon, name, size. If several views are missing,
    // only the first is reported.
    missingId: {
      id = R.id.checker;
      ImageView checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new ItemDocumentGridBinding((LinearLayout) rootView, checker, date, icon, name, size);
    }
    // Example: if checker is present and date is absent, id is R.id.date, and icon, name and size
    // are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
