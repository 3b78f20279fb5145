/*
 * Holds the badge and button text views of one purchase button. inflate builds the button against
 * the parent for layout params, adds it itself only when asked, and calls bind. bind finds badge,
 * then btn, and either wraps both with the FrameLayout root or throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * One purchase button of the lite VIP screen, with its badge.
 */
public final class ItemVipBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required by bind like btn, so every layout bound here must contain a badge view.
   */
  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView btn;

  private ItemVipBtnBinding(@NonNull FrameLayout rootView, @NonNull TextView badge,
      @NonNull TextView btn) {
    this.rootView = rootView;
    this.badge = badge;
    this.btn = btn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_btn, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so any other root type throws ClassCastException.
      return new ItemVipBtnBinding((FrameLayout) rootView, badge, btn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
