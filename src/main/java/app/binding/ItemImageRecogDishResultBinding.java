/*
 * Holds the four text views of one dish result row so callers reach them without further lookups.
 * inflate builds the row, may add it to a parent, then passes the root to bind. bind finds each
 * child by id and either builds the holder or throws on the first id it cannot find. Fields are
 * final and set once, so a binding stays tied to one row.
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
 * One dish of a dish recognition result.
 */
public final class ItemImageRecogDishResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calorie;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  private ItemImageRecogDishResultBinding(@NonNull LinearLayout rootView, @NonNull TextView calorie,
      @NonNull TextView desc, @NonNull TextView name, @NonNull TextView value) {
    this.rootView = rootView;
    this.calorie = calorie;
    this.desc = desc;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecogDishResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater give the root layout params from
    // that parent; attaching is done below so both paths end in bind.
    View root = inflater.inflate(R.layout.item_image_recog_dish_result, parent, false);
    // With attachToParent true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecogDishResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.calorie;
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemImageRecogDishResultBinding((LinearLayout) rootView, calorie, desc, name,
          value);
    }
    // getResourceName gives the full resource name, so a row missing its desc view fails with a
    // message ending in :id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
