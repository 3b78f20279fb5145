/*
 * Wraps one inflated item_general_result row with an index label, a header text and an editable
 * value, for a list of recognized fields. inflate creates the row and passes it to bind. bind
 * checks content, header_content and index in that order. It builds the binding only when all
 * three exist, and otherwise throws a NullPointerException naming the first missing resource. The
 * value view is an EditText, so code reading the result should take the text from content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * One key and value of a recognition result: the value is shown as text or as an edit
 * field in the same place.
 */
public final class ItemGeneralResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView headerContent;

  @NonNull
  public final TextView index;

  private ItemGeneralResultBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull TextView headerContent, @NonNull TextView index) {
    this.rootView = rootView;
    this.content = content;
    this.headerContent = headerContent;
    this.index = index;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so parent only sets layout parameters. With attachToParent
    // true, addView is called and parent must not be null.
    View root = inflater.inflate(R.layout.item_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      // The generic lookup is cast on assignment, so a view under this id that is not an EditText
      // throws ClassCastException here, not a null result.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The resource id header_content is exposed as the field headerContent.
      id = R.id.header_content;
      TextView headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemGeneralResultBinding((LinearLayout) rootView, content, headerContent, index);
    }
    // Example: content and header_content found but index missing leaves id as R.id.index for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
