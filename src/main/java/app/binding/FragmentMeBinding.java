/*
 * Binds the views of the R.layout.fragment_me layout: action texts, the avatar, the user id, and a
 * VIP card with its badge, action, expiry and no-VIP title. inflate and bind share one path: the
 * layout is inflated unattached, optionally added to a parent, then bind resolves each child once
 * in a fixed order. The first child that cannot be found ends binding with a NullPointerException
 * that carries its resource name. Several ids here (avatar, logout_vivo, user_id_text,
 * vip_container) also appear in FragmentMe5Binding. Each binding searches only below the root it
 * is handed, so the two layouts do not interfere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * Views of the "me" tab.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView logoutVivo;

  @NonNull
  public final TextView settings;

  /**
   * The no-VIP title and the VIP badge, expiry and action are separate views. The binding only
   * exposes them; showing or hiding each is left to callers.
   */
  @NonNull
  public final TextView titleNoVip;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView vipAction;

  @NonNull
  public final ImageView vipBadge;

  /**
   * vipCard and vipContainer are both LinearLayouts bound from different ids, vip_card and
   * vip_container. Swapping them would compile, but it would address the wrong view.
   */
  @NonNull
  public final LinearLayout vipCard;

  @NonNull
  public final LinearLayout vipContainer;

  @NonNull
  public final TextView vipExpire;

  /**
   * Private, so instances come only from bind, after thirteen successful lookups.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull ImageView avatar, @NonNull TextView feedback, @NonNull TextView logoutVivo,
      @NonNull TextView settings, @NonNull TextView titleNoVip, @NonNull TextView unregister,
      @NonNull TextView userIdText, @NonNull TextView vipAction, @NonNull ImageView vipBadge,
      @NonNull LinearLayout vipCard, @NonNull LinearLayout vipContainer,
      @NonNull TextView vipExpire) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.feedback = feedback;
    this.logoutVivo = logoutVivo;
    this.settings = settings;
    this.titleNoVip = titleNoVip;
    this.unregister = unregister;
    this.userIdText = userIdText;
    this.vipAction = vipAction;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipContainer = vipContainer;
    this.vipExpire = vipExpire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created with no parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root for bind. The optional
    // addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Thirteen lookups in field order. The id reported is the first missing one in this order,
    // e.g. feedback before vip_expire.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logout_vivo;
      TextView logoutVivo = ViewBindings.findChildViewById(rootView, id);
      if (logoutVivo == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.title_no_vip;
      TextView titleNoVip = ViewBindings.findChildViewById(rootView, id);
      if (titleNoVip == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.user_id_text;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.vip_action;
      TextView vipAction = ViewBindings.findChildViewById(rootView, id);
      if (vipAction == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      // findChildViewById returns the type of the variable, so a view that is not an ImageView
      // under vip_badge throws ClassCastException here.
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_card;
      LinearLayout vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_container;
      LinearLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vip_expire;
      TextView vipExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipExpire == null) {
        break missingId;
      }

      // Every required view is present at this point; a root that is not a LinearLayout still
      // fails the cast.
      return new FragmentMeBinding((LinearLayout) rootView, about, avatar, feedback, logoutVivo,
          settings, titleNoVip, unregister, userIdText, vipAction, vipBadge, vipCard, vipContainer,
          vipExpire);
    }
    // id still holds the failed lookup, so the exception names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
