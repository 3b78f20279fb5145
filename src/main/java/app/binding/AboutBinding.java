/*
 * Holds typed references to the views of the activity_about_5 layout, so callers reach them
 * without repeated id lookups. Either inflate overload inflates that layout and hands the root to
 * bind. bind resolves the ten required child views by id in a fixed order and builds the binding
 * only when every one is found. The first lookup that returns null makes bind throw a
 * NullPointerException naming that resource, so no binding ever exists with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.xagz.top.scanner.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final ConstraintLayout privacy;

  @NonNull
  public final ImageView privacyImg;

  @NonNull
  public final TextView records;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout userAgreement;

  @NonNull
  public final ImageView userImg;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument;
   * each field is assigned once here and never changes.
   */
  private AboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView appVersion, @NonNull ImageView back, @NonNull ShapeableImageView logo,
      @NonNull ConstraintLayout privacy, @NonNull ImageView privacyImg, @NonNull TextView records,
      @NonNull TextView title, @NonNull ConstraintLayout userAgreement,
      @NonNull ImageView userImg) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
    this.back = back;
    this.logo = logo;
    this.privacy = privacy;
    this.privacyImg = privacyImg;
    this.records = records;
    this.title = title;
    this.userAgreement = userAgreement;
    this.userImg = userImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always done by the explicit addView below, so one path serves both cases.
    View root = inflater.inflate(R.layout.activity_about_5, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on any break the variable holds exactly the
    // first id that was not found; the lookup order therefore decides which view is reported when
    // several are absent.
    missingId: {
      id = R.id.app_name;
      // findChildViewById is generic, so a view that has this id but is not a TextView fails here
      // with a ClassCastException rather than yielding null.
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy;
      ConstraintLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_img;
      ImageView privacyImg = ViewBindings.findChildViewById(rootView, id);
      if (privacyImg == null) {
        break missingId;
      }

      id = R.id.records;
      TextView records = ViewBindings.findChildViewById(rootView, id);
      if (records == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      ConstraintLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_img;
      ImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AboutBinding((ConstraintLayout) rootView, appName, appVersion, back, logo, privacy,
          privacyImg, records, title, userAgreement, userImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
