/*
 * Holds the title and title_more text views of a section title row. inflate builds the row against
 * the parent for layout params, attaches it itself only when asked, and calls bind. bind finds
 * title, then title_more, and either wraps both with the LinearLayout root or throws naming the
 * first absent id.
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
 * A section title row with its "more" link.
 */
public final class ItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  private ItemPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView titleMore) {
    this.rootView = rootView;
    this.title = title;
    this.titleMore = titleMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the if below does it instead.
    View root = inflater.inflate(R.layout.item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_more;
      // Only reached once title was found, so a message naming title_more means title itself is
      // present.
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      return new ItemPlaceholderBinding((LinearLayout) rootView, title, titleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the resource name, never as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
