/*
 * Wraps one inflated item_document_file row with its checkbox image, cover, date, name and size
 * views, so a document list can fill the row directly. inflate creates the row and passes it to
 * bind. bind checks five required children in a fixed order and builds the binding only when all
 * of them exist. On the first missing child it throws a NullPointerException that carries that
 * child's resource name, so a layout that drops or renames an id fails as soon as it is bound, not
 * later when the view is used.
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
 * One document in the document list.
 */
public final class ItemDocumentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checker;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  private ItemDocumentFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView checker,
      @NonNull ImageView cover, @NonNull TextView date, @NonNull TextView name,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.checker = checker;
    this.cover = cover;
    this.date = date;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so parent only supplies layout parameters. A true
    // attachToParent then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the checks is checker, cover, date, name, size. Only the first absent view is
    // reported, even if several are missing.
    missingId: {
      id = R.id.checker;
      ImageView checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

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

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new ItemDocumentFileBinding((LinearLayout) rootView, checker, cover, date, name, size);
    }
    // Example: if checker, cover and date are found but name is absent, id is R.id.name here, and
    // size is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
