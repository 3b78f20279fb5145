/*
 * Holds the background, hot icon, subtitle and title views of one recognition list entry. inflate
 * builds the entry against the parent for layout params, attaches it itself only when asked, and
 * calls bind. bind looks up bg, hot, sub_title and title in that order, stops at the first one
 * absent and throws naming it. With all four present it wraps them with the FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * One entry of the recognition list.
 */
public final class ItemRecogAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so any widget type under this id binds.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView hot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemRecogAllBinding(@NonNull FrameLayout rootView, @NonNull View bg,
      @NonNull ImageView hot, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.hot = hot;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecogAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recog_all, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecogAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.hot;
      ImageView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException even with
      // every child found.
      return new ItemRecogAllBinding((FrameLayout) rootView, bg, hot, subTitle, title);
    }
    // For a layout lacking both hot and title, only the hot id is reported, because the lookups
    // stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
