/*
 * Connects a CartRecommendationsViewHolder to the views of its item layout and later disconnects
 * it. The constructor looks up each bound id in source and writes the view into the holder's
 * matching field. unbind sets the same fields back to null, so the holder no longer references
 * those views. The binding can be unbound only once.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class CartRecommendationsViewHolder_ViewBinding implements Unbinder {
  private CartRecommendationsViewHolder target;

  public CartRecommendationsViewHolder_ViewBinding(CartRecommendationsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from source or its view
    // is of another type, and the quoted field text names the field in that message.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.iv_recom, "field 'imgView'", ImageView.class);
    target.mrpTxtView = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'mrpTxtView'", TextView.class);
    target.discountedPriceTxtView = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'discountedPriceTxtView'", TextView.class);
    target.manufacturerTxtView = Utils.findRequiredViewAsType(source, R.id.manufacturer_name, "field 'manufacturerTxtView'", TextView.class);
    target.medicineNameTxtView = Utils.findRequiredViewAsType(source, R.id.medicine_name, "field 'medicineNameTxtView'", TextView.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'addToCartButton'", TextView.class);
    target.discountRedCircle = Utils.findRequiredViewAsType(source, R.id.discount_circle, "field 'discountRedCircle'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_recom, "field 'constraintLayout'", ConstraintLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CartRecommendationsViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind reaches this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.mrpTxtView = null;
    target.discountedPriceTxtView = null;
    target.manufacturerTxtView = null;
    target.medicineNameTxtView = null;
    target.addToCartButton = null;
    target.discountRedCircle = null;
    target.constraintLayout = null;
    target.mLinearLayout = null;
  }
}
