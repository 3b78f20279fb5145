/*
 * Wraps one inflated item_home_more_5 entry with its icon and title, for the skin V home page.
 * inflate creates the entry and hands it to bind. bind checks icon and then title, and builds the
 * binding only when both exist. Otherwise it throws a NullPointerException naming the first one
 * missing. This entry has no hot badge or subtitle, unlike the plain home entry.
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
 * One "more" entry on the home page of skin V.
 */
public final class ItemHomeMore5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemHomeMore5Binding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMore5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The entry is inflated unattached so parent only provides layout parameters. With
    // attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_more_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMore5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemHomeMore5Binding((LinearLayout) rootView, icon, title);
    }
    // Example: icon found and title absent leaves id as R.id.title, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
