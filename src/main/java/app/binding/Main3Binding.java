/*
 * Gives typed access to the five required children of the activity_main3 layout, an ImageView, a
 * Skin3MainFloatingView, a FragmentContainerView, a ViewStub and a LinearLayout, under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind checks the ids
 * in declaration order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.ui.view.Skin3MainFloatingView;
import com.xagz.top.scanner.R;

public final class Main3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView floating;

  @NonNull
  public final Skin3MainFloatingView floatingLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * This keeps pointing at the stub itself; once ViewStub.inflate() runs, the stub removes itself
   * from the hierarchy, so the view it produces must be taken from that call, not from this field.
   */
  @NonNull
  public final ViewStub permissionApplyStub;

  @NonNull
  public final LinearLayout tabLayout;

  private Main3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView floating,
      @NonNull Skin3MainFloatingView floatingLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ViewStub permissionApplyStub,
      @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.floating = floating;
    this.floatingLayout = floatingLayout;
    this.fragmentContainer = fragmentContainer;
    this.permissionApplyStub = permissionApplyStub;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Main3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Main3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, and it needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.activity_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Main3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.floating;
      ImageView floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      id = R.id.floating_layout;
      Skin3MainFloatingView floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.permission_apply_stub;
      // A ViewStub found here has not yet been replaced; binding after the stub was inflated would
      // not find it and would throw.
      ViewStub permissionApplyStub = ViewBindings.findChildViewById(rootView, id);
      if (permissionApplyStub == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root cast fails with ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new Main3Binding((ConstraintLayout) rootView, floating, floatingLayout,
          fragmentContainer, permissionApplyStub, tabLayout);
    }
    // The id still holds the value of the failed step, so the resolved resource name identifies
    // exactly which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
