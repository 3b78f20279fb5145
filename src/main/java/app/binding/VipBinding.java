/*
 * Inflates the vip layout, or binds a view built from it, and exposes thirteen typed child views
 * under a LinearLayout root: account and back buttons, agreement row, two banners, two lists, the
 * pay button with its badge and tip, and a ViewStub. bind looks the ids up alphabetically, throws
 * naming the first one absent, and builds the binding only when every view is found. The stub is
 * held but not inflated here.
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
 * Views of the VIP purchase screen (VipIIIActivity). The view stub inflates
 * R.layout.coupon; bind its result with CouponBinding.
 */
public final class VipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBtn;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final LinearLayout agreeRow;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Banner commentBanner;

  @NonNull
  public final RecyclerView featureRecycler;

  @NonNull
  public final Banner imageBanner;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final TextView payBtnTip;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * After ViewStub.inflate() the stub leaves the tree but this field still refers to it; use the
   * view inflate returns, and do not inflate twice, since the stub then has no parent and inflate
   * throws IllegalStateException.
   */
  @NonNull
  public final ViewStub viewStub;

  private VipBinding(@NonNull LinearLayout rootView, @NonNull TextView accountBtn,
      @NonNull CheckBox agreeCheckBox, @NonNull LinearLayout agreeRow,
      @NonNull TextView agreementText, @NonNull ImageView backBtn, @NonNull Banner commentBanner,
      @NonNull RecyclerView featureRecycler, @NonNull Banner imageBanner, @NonNull TextView payBtn,
      @NonNull TextView payBtnBadge, @NonNull TextView payBtnTip,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.accountBtn = accountBtn;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeRow = agreeRow;
    this.agreementText = agreementText;
    this.backBtn = backBtn;
    this.commentBanner = commentBanner;
    this.featureRecycler = featureRecycler;
    this.imageBanner = imageBanner;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.recyclerView = recyclerView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached; the
    // caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the vip root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes id first, so a null lookup leaves id on the missing view; if only
      // image_banner were absent, account_btn through feature_recycler would pass and the message
      // would name image_banner.
      id = R.id.account_btn;
      TextView accountBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountBtn == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.agree_row;
      LinearLayout agreeRow = ViewBindings.findChildViewById(rootView, id);
      if (agreeRow == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // Ids with the same name in other layouts share one R.id value, but the lookup is scoped to
      // rootView, so only this tree is searched.
      id = R.id.comment_banner;
      Banner commentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commentBanner == null) {
        break missingId;
      }

      id = R.id.feature_recycler;
      RecyclerView featureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (featureRecycler == null) {
        break missingId;
      }

      id = R.id.image_banner;
      Banner imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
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

      id = R.id.view_stub;
      // Found only while the stub is still in the tree; binding a root whose stub was already
      // inflated fails here and names view_stub.
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast assumes the vip root is a
      // LinearLayout.
      return new VipBinding((LinearLayout) rootView, accountBtn, agreeCheckBox, agreeRow,
          agreementText, backBtn, commentBanner, featureRecycler, imageBanner, payBtn, payBtnBadge,
          payBtnTip, recyclerView, viewStub);
    }
    // getResourceName gives the package-qualified name, package:id/entry, of the id left by the
    // failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
