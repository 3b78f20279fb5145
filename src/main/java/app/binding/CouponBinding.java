/*
 * Exposes the coupon layout's views through typed fields: a checkbox, two option containers and
 * four count texts. Its thirteen public fields point at only seven distinct views. bind looks up
 * seven ids and then fills the other six fields with the same objects, so a change made through
 * one name, such as setText on countDay, shows through its twin. inflate routes the inflated root
 * through bind, and a missing id ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * The coupon block a VIP screen inflates from its view stub. VipIIActivity and
 * VipIIIActivity name the same views differently, so each view has both names.
 */
public final class CouponBinding implements ViewBinding {
  /**
   * Cast from the inflated View in bind, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countDay;

  @NonNull
  public final TextView countHour;

  @NonNull
  public final TextView countMinute;

  @NonNull
  public final TextView countSecond;

  @NonNull
  public final CheckBox couponCheck;

  /**
   * Same object as monthlyOption; no separate lookup exists for it.
   */
  @NonNull
  public final LinearLayout couponOne;

  /**
   * Same object as yearlyOption.
   */
  @NonNull
  public final LinearLayout couponTwo;

  /**
   * Same object as countDay, just as hourText, minText and secText are countHour, countMinute and
   * countSecond.
   */
  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final LinearLayout monthlyOption;

  @NonNull
  public final TextView secText;

  @NonNull
  public final LinearLayout yearlyOption;

  /**
   * The argument order differs from the lookup order: couponOne and couponTwo come before the four
   * text aliases, and monthlyOption sits between minText and secText. The call in bind must keep
   * this exact order, or the twins get mixed up.
   */
  private CouponBinding(@NonNull LinearLayout rootView, @NonNull TextView countDay,
      @NonNull TextView countHour, @NonNull TextView countMinute, @NonNull TextView countSecond,
      @NonNull CheckBox couponCheck, @NonNull LinearLayout couponOne,
      @NonNull LinearLayout couponTwo, @NonNull TextView dayText, @NonNull TextView hourText,
      @NonNull TextView minText, @NonNull LinearLayout monthlyOption, @NonNull TextView secText,
      @NonNull LinearLayout yearlyOption) {
    this.rootView = rootView;
    this.countDay = countDay;
    this.countHour = countHour;
    this.countMinute = countMinute;
    this.countSecond = countSecond;
    this.couponCheck = couponCheck;
    this.couponOne = couponOne;
    this.couponTwo = couponTwo;
    this.dayText = dayText;
    this.hourText = hourText;
    this.minText = minText;
    this.monthlyOption = monthlyOption;
    this.secText = secText;
    this.yearlyOption = yearlyOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately so bind sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.coupon, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only these seven ids are required; if count_day is absent the error names it even when
      // later ids are also missing.
      id = R.id.count_day;
      TextView countDay = ViewBindings.findChildViewById(rootView, id);
      if (countDay == null) {
        break missingId;
      }

      id = R.id.count_hour;
      TextView countHour = ViewBindings.findChildViewById(rootView, id);
      if (countHour == null) {
        break missingId;
      }

      id = R.id.count_minute;
      TextView countMinute = ViewBindings.findChildViewById(rootView, id);
      if (countMinute == null) {
        break missingId;
      }

      id = R.id.count_second;
      TextView countSecond = ViewBindings.findChildViewById(rootView, id);
      if (countSecond == null) {
        break missingId;
      }

      id = R.id.coupon_check;
      CheckBox couponCheck = ViewBindings.findChildViewById(rootView, id);
      if (couponCheck == null) {
        break missingId;
      }

      id = R.id.monthly_option;
      LinearLayout monthlyOption = ViewBindings.findChildViewById(rootView, id);
      if (monthlyOption == null) {
        break missingId;
      }

      id = R.id.yearly_option;
      LinearLayout yearlyOption = ViewBindings.findChildViewById(rootView, id);
      if (yearlyOption == null) {
        break missingId;
      }

      // Second names of the same views: couponOne is monthlyOption, couponTwo is yearlyOption,
      // dayText is countDay, hourText is countHour, minText is countMinute, secText is countSecond.
      return new CouponBinding((LinearLayout) rootView, countDay, countHour, countMinute,
          countSecond, couponCheck, monthlyOption, yearlyOption, countDay, countHour, countMinute,
          monthlyOption, countSecond, yearlyOption);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
