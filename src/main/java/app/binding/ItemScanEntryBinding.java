/*
 * Wraps the FrameLayout root of the scan entry row: inflate builds it, may add it to a parent, and
 * passes it to bind, which looks nothing up and only casts it.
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
 * The scan entry row. Callers use only the root.
 */
public final class ItemScanEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemScanEntryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root gets the parent's layout params without being added twice.
    View root = inflater.inflate(R.layout.item_scan_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanEntryBinding bind(@NonNull View rootView) {
    // Never throws for missing views; fails only with a ClassCastException for a root that is not
    // a FrameLayout.
    return new ItemScanEntryBinding((FrameLayout) rootView);
  }
}
