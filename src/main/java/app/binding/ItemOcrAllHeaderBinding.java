/*
 * Holds the Lottie animation view and OCR text view of the header row of the recognition list.
 * inflate builds the row against the parent for layout params, adds it itself when asked, and
 * calls bind. bind finds lottie, then ocr, and throws naming the first id it cannot find.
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

import com.airbnb.lottie.LottieAnimationView;

import com.xagz.top.scanner.R;

/**
 * The header row of the recognition list with the general OCR entry.
 */
public final class ItemOcrAllHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Lottie library's animation view, so the view under this id must be one or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView ocr;

  private ItemOcrAllHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull TextView ocr) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.ocr = ocr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrAllHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added below, so both cases pass the same root to bind.
    View root = inflater.inflate(R.layout.item_ocr_all_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOcrAllHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ocr;
      TextView ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the root must itself be a LinearLayout.
      return new ItemOcrAllHeaderBinding((LinearLayout) rootView, lottie, ocr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
