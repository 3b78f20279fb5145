/*
 * Binds one image editor page: a FrameLayout root holding the zoomable picture and the crop view
 * over it. Callers inflate it, optionally attaching it to a parent, or bind an existing root. bind
 * requires both children and names the first absent id in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.ui.view.CropView;
import com.tools.app.ui.view.ZoomablePhotoView;

import com.xagz.top.scanner.R;

/**
 * One page of the image editor: the picture and the crop frame over it.
 */
public final class ImageEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * CropView and ZoomablePhotoView are kept as separate fields; any coordination between the crop
   * frame and the zoomed picture is left to those classes or their callers.
   */
  @NonNull
  public final CropView cropView;

  @NonNull
  public final ZoomablePhotoView imageView;

  private ImageEditBinding(@NonNull FrameLayout rootView, @NonNull CropView cropView,
      @NonNull ZoomablePhotoView imageView) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this page's root for bind. addView attaches it afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // crop_view is checked before image_view, so if both are absent the message names crop_view.
    missingId: {
      id = R.id.crop_view;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The result type is inferred as ZoomablePhotoView, so a plain ImageView under image_view
      // would throw ClassCastException here.
      ZoomablePhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout.
      return new ImageEditBinding((FrameLayout) rootView, cropView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
