/*
 * Wraps a layout that has no bound children: bind only casts the given root to FrameLayout. The
 * binding exists so this row can be inflated and held in the same way as the other layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xagz.top.scanner.R;

/**
 * A spacer row whose background marks a highlight. Callers use only the root.
 */
public final class HighlightItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HighlightItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, reaches bind; attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.highlight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightItemBinding bind(@NonNull View rootView) {
    // No lookups, so this never throws NullPointerException. A root that is not a FrameLayout
    // throws ClassCastException instead.
    return new HighlightItemBinding((FrameLayout) rootView);
  }
}
