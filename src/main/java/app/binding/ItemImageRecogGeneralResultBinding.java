/*
 * Holds the five text views and the progress bar of one general recognition result row. inflate
 * builds the row from its layout, may add it to a parent and then calls bind. bind finds each
 * child by id in a fixed order and either builds the holder or throws for the first id that is
 * absent. The stage bar is found the same way as the text views, so a layout without it fails at
 * bind time, not when the bar is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * One item of an image recognition result, with its confidence bar.
 */
public final class ItemImageRecogGeneralResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView headerValue;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar stage;

  @NonNull
  public final TextView value;

  private ItemImageRecogGeneralResultBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView headerName, @NonNull TextView headerValue, @NonNull TextView name,
      @NonNull ProgressBar stage, @NonNull TextView value) {
    this.rootView = rootView;
    this.desc = desc;
    this.headerName = headerName;
    this.headerValue = headerValue;
    this.name = name;
    this.stage = stage;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; the false flag leaves
    // adding to the if below.
    View root = inflater.inflate(R.layout.item_image_recog_general_result, parent, false);
    // Requires a non-null parent when true; a null one fails in addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.header_value;
      TextView headerValue = ViewBindings.findChildViewById(rootView, id);
      if (headerValue == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.stage;
      // The assignment target gives the expected type; a view with this id that is not a
      // ProgressBar fails with a ClassCastException here.
      ProgressBar stage = ViewBindings.findChildViewById(rootView, id);
      if (stage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException even when every child is present.
      return new ItemImageRecogGeneralResultBinding((LinearLayout) rootView, desc, headerName,
          headerValue, name, stage, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
