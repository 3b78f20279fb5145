/*
 * Binds one preview page of the image-to-PDF layout: a FrameLayout root with two ImageViews and a
 * ScanWaterMarkView. inflate leads into bind, which looks up image1, image2 and page_view in that
 * order and throws a NullPointerException naming the first one missing. A returned binding
 * therefore always holds all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.ui.view.ScanWaterMarkView;

import com.xagz.top.scanner.R;

/**
 * One PDF page of the image-to-PDF preview: two pictures and the watermark over them.
 */
public final class ImageToPdfPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Bound from R.id.page_view and typed ScanWaterMarkView. If a different view class used that id,
   * bind would throw ClassCastException.
   */
  @NonNull
  public final ScanWaterMarkView pageView;

  private ImageToPdfPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ScanWaterMarkView pageView) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.pageView = pageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageToPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the page root returns for bind; addView then attaches it and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.image_to_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageToPdfPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Three lookups in this order. With image2 and page_view both missing, the message names
    // image2.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.page_view;
      ScanWaterMarkView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a FrameLayout.
      return new ImageToPdfPageBinding((FrameLayout) rootView, image1, image2, pageView);
    }
    // id holds the failed lookup, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
