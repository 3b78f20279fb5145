/*
 * Wraps one inflated item_comment row with its avatar image, name and comment text views, for a
 * list or screen to fill. inflate creates the row and passes it to bind. bind looks the children
 * up in a fixed order, stops at the first one that is absent, and reports that view's resource
 * name in a NullPointerException. When every view is found, the binding is built, with the content
 * view passed for two constructor slots.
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
 * One user comment of a VIP screen. The comment text is content in VipIIActivity and desc
 * in VipIIIActivity: one view under both names.
 */
public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  private ItemCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView content, @NonNull TextView desc, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.desc = desc;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that parent only lends layout parameters. A true
    // attachToParent then calls addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // There is no lookup for a desc id: only avatar, content and name must exist in the layout.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Second names of the same views: desc is content.
      return new ItemCommentBinding((LinearLayout) rootView, avatar, content, content, name);
    }
    // Example: if avatar and content are found but name is absent, the break leaves id equal to
    // R.id.name, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
