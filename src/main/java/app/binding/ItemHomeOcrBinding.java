/*
 * Wraps one inflated item_home_ocr row with six text views and a LottieAnimationView, so the home
 * page can set labels and control the animation through fields. inflate creates the row and hands
 * it to bind. bind checks seven required children in a fixed order. It builds the binding only
 * when every one is present, and otherwise throws a NullPointerException naming the first missing
 * resource. The ids ocr_camera and ocr_count are exposed as the fields ocrCamera and ocrCount.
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
 * The home row with the recognition entries.
 */
public final class ItemHomeOcrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ar;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView ocrCamera;

  @NonNull
  public final TextView ocrCount;

  @NonNull
  public final TextView pdf;

  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView wz;

  private ItemHomeOcrBinding(@NonNull LinearLayout rootView, @NonNull TextView ar,
      @NonNull LottieAnimationView lottie, @NonNull TextView ocrCamera, @NonNull TextView ocrCount,
      @NonNull TextView pdf, @NonNull TextView scan, @NonNull TextView wz) {
    this.rootView = rootView;
    this.ar = ar;
    this.lottie = lottie;
    this.ocrCamera = ocrCamera;
    this.ocrCount = ocrCount;
    this.pdf = pdf;
    this.scan = scan;
    this.wz = wz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so parent only gives layout parameters. With attachToParent
    // true, addView is called and parent must not be null.
    View root = inflater.inflate(R.layout.item_home_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOcrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in this order: ar, lottie, ocr_camera, ocr_count, pdf, scan, wz. If several
    // views are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.ar;
      TextView ar = ViewBindings.findChildViewById(rootView, id);
      if (ar == null) {
        break missingId;
      }

      id = R.id.lottie;
      // The lookup result is cast on assignment, so a view under this id that is not a
      // LottieAnimationView throws ClassCastException here.
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ocr_camera;
      TextView ocrCamera = ViewBindings.findChildViewById(rootView, id);
      if (ocrCamera == null) {
        break missingId;
      }

      id = R.id.ocr_count;
      TextView ocrCount = ViewBindings.findChildViewById(rootView, id);
      if (ocrCount == null) {
        break missingId;
      }

      id = R.id.pdf;
      TextView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.wz;
      TextView wz = ViewBindings.findChildViewById(rootView, id);
      if (wz == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemHomeOcrBinding((LinearLayout) rootView, ar, lottie, ocrCamera, ocrCount, pdf,
          scan, wz);
    }
    // Example: if ar and lottie are found but ocr_camera is absent, id is R.id.ocr_camera, and the
    // four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
