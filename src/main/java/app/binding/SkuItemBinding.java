/*
 * Inflates sku_item, or binds a view built from it, and exposes seven TextView fields backed by
 * only four looked-up views under a LinearLayout root. Because three fields share a view with
 * another field, text or visibility set through one name shows through its twin. bind fails on the
 * first of the four ids that is absent, and never looks up separate ids for the aliased fields.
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

import com.xagz.top.scanner.R;

/**
 * One sku of a VIP screen. VipIIActivity and VipIIIActivity name the same views
 * differently, so each view has both names.
 */
public final class SkuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow field order, so the bind call passes title in the first and last text slots,
   * originalPrice in the third and fifth, and price in the fourth and sixth.
   */
  private SkuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView newTag, @NonNull TextView originalPrice, @NonNull TextView price,
      @NonNull TextView price2, @NonNull TextView priceText, @NonNull TextView title) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.newTag = newTag;
    this.originalPrice = originalPrice;
    this.price = price;
    this.price2 = price2;
    this.priceText = priceText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the sku_item root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sku_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run new_tag, original_price, price, title, so with both price and title absent the
      // exception names price.
      id = R.id.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Second names of the same views: nameText is title, price2 is originalPrice,
      // priceText is price.
      return new SkuItemBinding((LinearLayout) rootView, title, newTag, originalPrice, price,
          originalPrice, price, title);
    }
    // The name comes from id as left by the last assignment, never from the alias fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
