/*
 * Binds the views of the R.layout.fragment_ocr_skin2 layout: entry texts, a banner, an animation,
 * a tab strip with its pager, and an included header. Unlike the flat bindings, the header is
 * found as a plain View and then handed to FragmentOcrSkin2HeaderBinding.bind, so the outer
 * binding holds a nested binding rather than the header view. Lookups run in a fixed order and
 * stop at the first absent id with a NullPointerException naming it. The header's own check runs
 * in the middle of this sequence.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import com.xagz.top.scanner.R;

/**
 * Views of the OCR tab: header, banner, the entries and the paged tabs.
 */
public final class FragmentOcrSkin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The entry views are TextViews; click handling is attached by callers, not here.
   */
  @NonNull
  public final TextView arEntry;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView extraOcrEntry;

  /**
   * A nested binding, not a View. Its root and homeVipEntry are reached through
   * fragHeader.getRoot() and fragHeader.homeVipEntry.
   */
  @NonNull
  public final FragmentOcrSkin2HeaderBinding fragHeader;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView ocrCountTitle;

  @NonNull
  public final TextView pdfEntry;

  @NonNull
  public final TextView scanEntry;

  /**
   * tabLayout and viewPager are only held side by side; linking tabs to pages is left to callers.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textOcrEntry;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOcrSkin2Binding(@NonNull LinearLayout rootView, @NonNull TextView arEntry,
      @NonNull Banner banner, @NonNull TextView extraOcrEntry,
      @NonNull FragmentOcrSkin2HeaderBinding fragHeader, @NonNull LottieAnimationView lottie,
      @NonNull TextView ocrCountTitle, @NonNull TextView pdfEntry, @NonNull TextView scanEntry,
      @NonNull TabLayout tabLayout, @NonNull TextView textOcrEntry, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arEntry = arEntry;
    this.banner = banner;
    this.extraOcrEntry = extraOcrEntry;
    this.fragHeader = fragHeader;
    this.lottie = lottie;
    this.ocrCountTitle = ocrCountTitle;
    this.pdfEntry = pdfEntry;
    this.scanEntry = scanEntry;
    this.tabLayout = tabLayout;
    this.textOcrEntry = textOcrEntry;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrSkin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcrSkin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root that bind needs. addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ocr_skin2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrSkin2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters for error reporting: ar_entry, banner, extra_ocr_entry and frag_header are
    // checked before the header's contents, and those before lottie and the rest.
    missingId: {
      id = R.id.ar_entry;
      TextView arEntry = ViewBindings.findChildViewById(rootView, id);
      if (arEntry == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.extra_ocr_entry;
      TextView extraOcrEntry = ViewBindings.findChildViewById(rootView, id);
      if (extraOcrEntry == null) {
        break missingId;
      }

      id = R.id.frag_header;
      // Typed as View because only the presence of frag_header is checked here; its contents are
      // checked by the nested bind.
      View fragHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragHeader == null) {
        break missingId;
      }
      // If the header lacks home_vip_entry, the nested bind throws its own NullPointerException
      // naming that id, and the views after frag_header are never checked. The header root must
      // also be a FrameLayout, or this call throws ClassCastException.
      FragmentOcrSkin2HeaderBinding binding_fragHeader = FragmentOcrSkin2HeaderBinding.bind(fragHeader);

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ocr_count_title;
      TextView ocrCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountTitle == null) {
        break missingId;
      }

      id = R.id.pdf_entry;
      TextView pdfEntry = ViewBindings.findChildViewById(rootView, id);
      if (pdfEntry == null) {
        break missingId;
      }

      id = R.id.scan_entry;
      TextView scanEntry = ViewBindings.findChildViewById(rootView, id);
      if (scanEntry == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_ocr_entry;
      TextView textOcrEntry = ViewBindings.findChildViewById(rootView, id);
      if (textOcrEntry == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Stores the nested binding in place of the raw header view, and casts the outer root to
      // LinearLayout.
      return new FragmentOcrSkin2Binding((LinearLayout) rootView, arEntry, banner, extraOcrEntry,
          binding_fragHeader, lottie, ocrCountTitle, pdfEntry, scanEntry, tabLayout, textOcrEntry,
          viewPager);
    }
    // Names the outer view that failed. A failure inside the header is reported by the nested bind
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
