/*
 * Inflates or wraps the scan camera layout and keeps its FrameLayout root plus six children in
 * final fields. The children are the back, gallery and page_tips TextViews, the mode RecyclerView,
 * a CameraX PreviewView and the take_photo view. Every route ends in bind, which returns a binding
 * only when all six ids resolve and otherwise throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * View binding for layout resource R.layout.activity_scan_camera.
 */
public final class ActivityScanCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView gallery;

  @NonNull
  public final RecyclerView modeList;

  @NonNull
  public final TextView pageTips;

  @NonNull
  public final PreviewView previewView;

  /**
   * Plain View type, so any view class under take_photo satisfies the lookup.
   */
  @NonNull
  public final View takePhoto;

  private ActivityScanCameraBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton,
      @NonNull TextView gallery, @NonNull RecyclerView modeList, @NonNull TextView pageTips,
      @NonNull PreviewView previewView, @NonNull View takePhoto) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.gallery = gallery;
    this.modeList = modeList;
    this.pageTips = pageTips;
    this.previewView = previewView;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root rather than parent, so
    // bind gets the right view while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_scan_camera, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCameraBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the break hands the failing id to the exception. If
    // page_tips and take_photo are both absent, id stays at R.id.page_tips and take_photo is never
    // looked up.
    int id;
    missingId: {
      id = R.id.back;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gallery;
      TextView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.mode_list;
      RecyclerView modeList = ViewBindings.findChildViewById(rootView, id);
      if (modeList == null) {
        break missingId;
      }

      id = R.id.page_tips;
      TextView pageTips = ViewBindings.findChildViewById(rootView, id);
      if (pageTips == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.take_photo;
      View takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast requires the root to be a FrameLayout.
      return new ActivityScanCameraBinding((FrameLayout) rootView, backButton, gallery, modeList,
          pageTips, previewView, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
