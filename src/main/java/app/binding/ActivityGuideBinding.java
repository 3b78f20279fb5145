/*
 * Inflates or wraps the guide layout and keeps its LinearLayout root, four indicator views, a next
 * TextView and a ViewPager2 in final fields. Both inflate overloads and direct callers go through
 * bind. bind checks every id and either builds a complete binding or throws with the first missing
 * id. The four indicators are separate fields rather than a collection, so any per-position
 * handling must pick the field for each of positions 0 to 3 itself.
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
import androidx.viewpager2.widget.ViewPager2;

import com.xagz.top.scanner.R;

/**
 * Views of the guide screen: the page pager, its four dots and the next button.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever view class sits under indicator0 is accepted without a cast
   * check; the same holds for indicator1 to indicator3.
   */
  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull View indicator0,
      @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3,
      @NonNull TextView nextButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind, while parent still supplies
    // layout params. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.indicator0;
      // indicator0 is checked first, so a layout missing all four indicators reports
      // R.id.indicator0.
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityGuideBinding((LinearLayout) rootView, indicator0, indicator1, indicator2,
          indicator3, nextButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
