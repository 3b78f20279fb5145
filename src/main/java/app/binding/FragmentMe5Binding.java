/*
 * Binds the views of the R.layout.fragment_me_5 layout: buttons, the avatar, the user id and VIP
 * status texts, and the VIP container. inflate always leads into bind, which resolves each child
 * once, in a fixed order, and stops with a NullPointerException naming the first id it cannot
 * find. A returned binding therefore has every public field set, and each field keeps pointing at
 * the same view for the life of the binding.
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
 * Views of the "me" tab of skin V.
 */
public final class FragmentMe5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons here are TextViews, so a maintainer wiring clicks sets listeners on these fields
   * directly; the binding itself attaches none.
   */
  @NonNull
  public final TextView aboutButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView clearCacheButton;

  @NonNull
  public final TextView contactButton;

  /**
   * Bound to R.id.logout_vivo, an id that the layout of FragmentMeBinding also uses.
   */
  @NonNull
  public final TextView logoutVivo;

  @NonNull
  public final TextView unregisterButton;

  @NonNull
  public final TextView userIdText;

  /**
   * Typed LinearLayout, so bind throws ClassCastException if vip_container becomes another
   * ViewGroup class in the layout.
   */
  @NonNull
  public final LinearLayout vipContainer;

  @NonNull
  public final TextView vipStatusText;

  private FragmentMe5Binding(@NonNull LinearLayout rootView, @NonNull TextView aboutButton,
      @NonNull ImageView avatar, @NonNull TextView clearCacheButton,
      @NonNull TextView contactButton, @NonNull TextView logoutVivo,
      @NonNull TextView unregisterButton, @NonNull TextView userIdText,
      @NonNull LinearLayout vipContainer, @NonNull TextView vipStatusText) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.avatar = avatar;
    this.clearCacheButton = clearCacheButton;
    this.contactButton = contactButton;
    this.logoutVivo = logoutVivo;
    this.unregisterButton = unregisterButton;
    this.userIdText = userIdText;
    this.vipContainer = vipContainer;
    this.vipStatusText = vipStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMe5Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is created with no parent and left unattached; the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMe5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that the layout's own root, not the parent, comes
    // back for bind. Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMe5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Nine lookups run in field order. For example, if avatar and vip_status_text were both
    // absent, only avatar would be named.
    missingId: {
      id = R.id.about_button;
      TextView aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The result type is inferred from the variable, so a non-ImageView under R.id.avatar throws
      // ClassCastException instead of reaching the null check.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clear_cache_button;
      TextView clearCacheButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.contact_button;
      TextView contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.logout_vivo;
      TextView logoutVivo = ViewBindings.findChildViewById(rootView, id);
      if (logoutVivo == null) {
        break missingId;
      }

      id = R.id.unregister_button;
      TextView unregisterButton = ViewBindings.findChildViewById(rootView, id);
      if (unregisterButton == null) {
        break missingId;
      }

      id = R.id.user_id_text;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.vip_container;
      LinearLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vip_status_text;
      TextView vipStatusText = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusText == null) {
        break missingId;
      }

      // Reached only when all nine views exist; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentMe5Binding((LinearLayout) rootView, aboutButton, avatar, clearCacheButton,
          contactButton, logoutVivo, unregisterButton, userIdText, vipContainer, vipStatusText);
    }
    // Resolves the id of the failed step to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
