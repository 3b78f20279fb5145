/*
 * Inflates vip_activity, or binds a view built from it, and exposes thirteen typed child views
 * under a LinearLayout root, among them two banners, two lists and a ViewStub for the coupon
 * block. bind looks the ids up in alphabetical order and throws naming the first that is absent,
 * so a returned binding has every field set. The stub is only held, never inflated here; inflating
 * it stays with the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import com.xagz.top.scanner.R;

/**
 * Views of the VIP purchase screen (VipIIActivity). The coupon stub inflates
 * R.layout.coupon; bind its result with CouponBinding.
 */
public final class VipActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheck;

  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Banner commentBanner;

  /**
   * Keeps pointing at the stub after ViewStub.inflate() removes it from the tree; the inflated
   * view is the one inflate returns, and a second inflate throws IllegalStateException because the
   * stub has no parent any more.
   */
  @NonNull
  public final ViewStub couponStub;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final TextView payBtnTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView vipAccount;

  @NonNull
  public final Banner vipBanner;

  private VipActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeCheck,
      @NonNull LinearLayout agreeLayout, @NonNull TextView agreeText, @NonNull ImageView back,
      @NonNull Banner commentBanner, @NonNull ViewStub couponStub,
      @NonNull RecyclerView featureList, @NonNull TextView payBtn, @NonNull TextView payBtnBadge,
      @NonNull TextView payBtnTip, @NonNull RecyclerView recyclerView, @NonNull TextView vipAccount,
      @NonNull Banner vipBanner) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.agreeLayout = agreeLayout;
    this.agreeText = agreeText;
    this.back = back;
    this.commentBanner = commentBanner;
    this.couponStub = couponStub;
    this.featureList = featureList;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.recyclerView = recyclerView;
    this.vipAccount = vipAccount;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller sets getRoot() as content or adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the vip_activity root that bind casts to LinearLayout;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a null result leaves id on the missing view;
      // with only pay_btn_badge absent, agree_check through pay_btn are found and the message
      // names pay_btn_badge.
      id = R.id.agree_check;
      CheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.agree_layout;
      LinearLayout agreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.comment_banner;
      Banner commentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commentBanner == null) {
        break missingId;
      }

      // Found only while the stub is still in the tree; once it has been inflated the stub is
      // gone, so binding the same root again fails here with coupon_stub named.
      id = R.id.coupon_stub;
      ViewStub couponStub = ViewBindings.findChildViewById(rootView, id);
      if (couponStub == null) {
        break missingId;
      }

      id = R.id.feature_list;
      RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_btn_badge;
      TextView payBtnBadge = ViewBindings.findChildViewById(rootView, id);
      if (payBtnBadge == null) {
        break missingId;
      }

      id = R.id.pay_btn_tip;
      TextView payBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (payBtnTip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vip_account;
      TextView vipAccount = ViewBindings.findChildViewById(rootView, id);
      if (vipAccount == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      // The last lookup; a view with this id that is not a Banner throws ClassCastException at
      // this assignment instead of being reported missing.
      Banner vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed.
      return new VipActivityBinding((LinearLayout) rootView, agreeCheck, agreeLayout, agreeText,
          back, commentBanner, couponStub, featureList, payBtn, payBtnBadge, payBtnTip,
          recyclerView, vipAccount, vipBanner);
    }
    // The name is package-qualified, package:id/entry, taken from the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
