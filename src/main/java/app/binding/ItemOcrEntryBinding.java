/*
 * Wraps the FrameLayout root of the OCR entry row: inflate builds it, may add it to a parent and
 * passes it to bind, which only casts it.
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
 * The OCR entry row. Callers use only the root.
 */
public final class ItemOcrEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemOcrEntryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ocr_entry, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOcrEntryBinding bind(@NonNull View rootView) {
    // No child lookups here, so the only failure is a ClassCastException when the root is not a
    // FrameLayout.
    return new ItemOcrEntryBinding((FrameLayout) rootView);
  }
}
