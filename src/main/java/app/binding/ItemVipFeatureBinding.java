/*
 * Holds the text and image views of one VIP feature row, with column1 and title holding the same
 * view. inflate builds the row against the parent for layout params, attaches it itself only when
 * asked, and calls bind. bind finds column2, column3, no, title and yes in that order, throws
 * naming the first id it cannot find, and otherwise builds the holder with the title view passed
 * twice.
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
 * One row of the VIP feature table. The first column is title in VipIIActivity and
 * column1 in VipIIIActivity: one view under both names.
 */
public final class ItemVipFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the title view in bind and never looked up by its own id, so text set here shows in
   * title too.
   */
  @NonNull
  public final TextView column1;

  @NonNull
  public final TextView column2;

  @NonNull
  public final TextView column3;

  @NonNull
  public final ImageView no;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView yes;

  private ItemVipFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView column1,
      @NonNull TextView column2, @NonNull TextView column3, @NonNull ImageView no,
      @NonNull TextView title, @NonNull ImageView yes) {
    this.rootView = rootView;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.no = no;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups start at column2 because column1 has no lookup of its own.
      id = R.id.column2;
      TextView column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column3;
      TextView column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.no;
      ImageView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      // Last lookup, so a message naming yes means the other four views were found.
      ImageView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Second names of the same views: column1 is title.
      return new ItemVipFeatureBinding((LinearLayout) rootView, title, column2, column3, no, title,
          yes);
    }
    // For example, a row holding every view but no reports the no id, since column2 and column3
    // were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
