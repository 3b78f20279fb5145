/*
 * Gives typed access to the content text and the left and right buttons of the dialog_ar_copy
 * layout. Instances come only from bind, called directly or through inflate. They exist only when
 * all three ids resolved, so callers can set text and click listeners on the fields without null
 * checks.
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
 * Views of the copy-text dialog: the text and its two buttons.
 */
public final class DialogArCopyBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dialogBtnLeft;

  @NonNull
  public final TextView dialogBtnRight;

  /**
   * Stores views already checked by bind.
   */
  private DialogArCopyBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView dialogBtnLeft, @NonNull TextView dialogBtnRight) {
    this.rootView = rootView;
    this.content = content;
    this.dialogBtnLeft = dialogBtnLeft;
    this.dialogBtnRight = dialogBtnRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_ar_copy, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach with no parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArCopyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order content, dialog_btn_left, dialog_btn_right decides which id the error
      // names when more than one is missing.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_btn_left;
      TextView dialogBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnLeft == null) {
        break missingId;
      }

      id = R.id.dialog_btn_right;
      TextView dialogBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is some other view type.
      return new DialogArCopyBinding((LinearLayout) rootView, content, dialogBtnLeft,
          dialogBtnRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
