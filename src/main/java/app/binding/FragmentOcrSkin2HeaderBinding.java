/*
 * Binds the small header layout that holds only the home VIP entry, rooted in a FrameLayout.
 * FragmentOcrSkin2Binding calls bind on the included view found under frag_header. It can also be
 * inflated on its own, with a parent or without one. A missing home_vip_entry ends bind with a
 * NullPointerException naming it.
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
 * The header of the OCR tab, included into R.layout.fragment_ocr_skin2 as frag_header.
 */
public final class FragmentOcrSkin2HeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homeVipEntry;

  private FragmentOcrSkin2HeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homeVipEntry) {
    this.rootView = rootView;
    this.homeVipEntry = homeVipEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrSkin2HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the header root itself comes back for bind; attaching is then
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ocr_skin2_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrSkin2HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.home_vip_entry;
      // The search is below rootView, so the view with this id must be a child of the header root,
      // not the root itself.
      TextView homeVipEntry = ViewBindings.findChildViewById(rootView, id);
      if (homeVipEntry == null) {
        break missingId;
      }

      // The cast requires the header root to be a FrameLayout; otherwise ClassCastException is
      // thrown.
      return new FragmentOcrSkin2HeaderBinding((FrameLayout) rootView, homeVipEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
