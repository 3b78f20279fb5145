/*
 * Wraps one inflated item_document_grid_5 cell with its date, name and thumbnail, for the skin V
 * document grid. inflate creates the cell and hands it to bind. bind checks the three required
 * children in a fixed order. It either builds the binding or throws a NullPointerException that
 * names the first child it did not find. Unlike the plain grid cell, this one has no checkbox,
 * icon or size view.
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
 * One document in the document grid of skin V.
 */
public final class ItemDocumentGrid5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  private ItemDocumentGrid5Binding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView name, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.date = date;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentGrid5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cell is inflated unattached so parent only provides layout parameters. With
    // attachToParent true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_document_grid_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentGrid5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is date, name, thumbnail, and only the first missing view is reported.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemDocumentGrid5Binding((LinearLayout) rootView, date, name, thumbnail);
    }
    // Example: date and name found but thumbnail missing leaves id as R.id.thumbnail, and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
