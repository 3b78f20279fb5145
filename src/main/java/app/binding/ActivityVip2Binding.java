/*
 * Gives typed access to the fourteen child views of the activity_vip2 layout, with field names
 * mirroring the layout's ids. inflate builds the view tree and hands its root to bind. bind looks
 * up every child by id and fails on the first one it cannot find. Only a fully resolved binding is
 * ever constructed, so callers can use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xagz.top.scanner.R;

/**
 * Views of the lite VIP screen.
 */
public final class ActivityVip2Binding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it from View, so the layout must have a
   * LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final CheckBox checkbox;

  /**
   * dot1 to dot4 are typed only as View, so callers get no widget-specific methods on them without
   * a cast.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RecyclerView skuRecycler;

  @NonNull
  public final TextView wechat;

  /**
   * Called only from bind after every lookup succeeded; arguments are stored as given, in the same
   * order as the fields.
   */
  private ActivityVip2Binding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView alipay, @NonNull ImageView back, @NonNull ViewPager2 bannerPager,
      @NonNull CheckBox checkbox, @NonNull View dot1, @NonNull View dot2, @NonNull View dot3,
      @NonNull View dot4, @NonNull ProgressBar loading, @NonNull ImageView payIcon,
      @NonNull TextView priceText, @NonNull RecyclerView skuRecycler, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.account = account;
    this.alipay = alipay;
    this.back = back;
    this.bannerPager = bannerPager;
    this.checkbox = checkbox;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.loading = loading;
    this.payIcon = payIcon;
    this.priceText = priceText;
    this.skuRecycler = skuRecycler;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that bind always receives the layout's own root rather
    // than the parent. A given parent only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVip2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent the error names only the
      // earliest, account before alipay and so on down to wechat.
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pay_icon;
      ImageView payIcon = ViewBindings.findChildViewById(rootView, id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.sku_recycler;
      // findChildViewById returns null when no child of rootView has this id, which ends the block
      // with that id.
      RecyclerView skuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (skuRecycler == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityVip2Binding((LinearLayout) rootView, account, alipay, back, bannerPager,
          checkbox, dot1, dot2, dot3, dot4, loading, payIcon, priceText, skuRecycler, wechat);
    }
    // getResourceName gives the package-qualified name of the missing id for the message; the
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
