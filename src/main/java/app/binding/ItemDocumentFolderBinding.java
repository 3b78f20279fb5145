/*
 * Wraps one inflated item_document_folder row with its checkbox image, date, menu image, icon and
 * name, so a folder list can fill and wire the row. inflate creates the row and passes it to bind.
 * bind looks up five required children in a fixed order. It builds the binding only when all of
 * them are present, and otherwise throws a NullPointerException naming the first missing resource.
 * The view with id folder_more is exposed as the field folderMore.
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
 * One folder in the folder list.
 */
public final class ItemDocumentFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checker;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView folderMore;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemDocumentFolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView checker,
      @NonNull TextView date, @NonNull ImageView folderMore, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.checker = checker;
    this.date = date;
    this.folderMore = folderMore;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation means parent only supplies layout parameters. A true attachToParent
    // then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.item_document_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in this order: checker, date, folder_more, icon, name. A failure stops the
    // search, so later views are not examined.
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

      // The resource id uses an underscore, while the field is named folderMore. Renaming the id
      // in the layout breaks this lookup.
      id = R.id.folder_more;
      ImageView folderMore = ViewBindings.findChildViewById(rootView, id);
      if (folderMore == null) {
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

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemDocumentFolderBinding((LinearLayout) rootView, checker, date, folderMore, icon,
          name);
    }
    // Example: if checker and date exist but folder_more does not, id is R.id.folder_more, and
    // icon and name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
