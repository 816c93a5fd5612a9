/*
 * Binds the cart activity's layout views onto its fields and later clears them. The constructor
 * looks up each view by resource id in the source view and assigns it to the matching field on the
 * activity, so all fields are filled once construction returns. unbind reverses this by nulling
 * the same fields, and it must run at most once per binding instance.
 */
package com.melrelin.mom.ui.cart.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;
import com.melrelin.mom.views.CustomBottomCartStatusBarView;
import com.melrelin.mom.views.NonSwipableViewPager;

public class CartV2Activity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to record that bindings are cleared.
   */
  private CartV2Activity target;

  /**
   * Every lookup uses ButterKnife's required variant, so a missing id or a view of another class
   * fails here with an error naming the quoted field, not later as a null field.
   */
  public CartV2Activity_ViewBinding(CartV2Activity target, View source) {
    this.target = target;

    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tvReview'", TextView.class);
    target.tvReviewDot = Utils.findRequiredViewAsType(source, R.id.tv_review_dot, "field 'tvReviewDot'", TextView.class);
    target.ivReview = Utils.findRequiredViewAsType(source, R.id.iv_review, "field 'ivReview'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressDot = Utils.findRequiredViewAsType(source, R.id.tv_address_dot, "field 'tvAddressDot'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvPaymentDot = Utils.findRequiredViewAsType(source, R.id.tv_payment_dot, "field 'tvPaymentDot'", TextView.class);
    target.ivPayment = Utils.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", ImageView.class);
    // The pager is the custom non-swipeable type, so the layout must declare that class under
    // vp_cart or the cast check fails.
    target.vpCart = Utils.findRequiredViewAsType(source, R.id.vp_cart, "field 'vpCart'", NonSwipableViewPager.class);
    target.bbCart = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bbCart'", CustomBottomCartStatusBarView.class);
    // These three views and the start-ordering text form the empty-cart state, found under ids
    // whose names differ from their field names.
    target.noOrderContainer = Utils.findRequiredViewAsType(source, R.id.no_orders_container, "field 'noOrderContainer'", LinearLayout.class);
    target.cartEmptyImageView = Utils.findRequiredViewAsType(source, R.id.img_main, "field 'cartEmptyImageView'", ImageView.class);
    target.cartEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_orders, "field 'cartEmptyTextView'", TextView.class);
    target.tvStartOrdering = Utils.findRequiredViewAsType(source, R.id.tv_start_ordering, "field 'tvStartOrdering'", TextView.class);
  }

  @Override
  public void unbind() {
    CartV2Activity target = this.target;
    // A second call finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder drops its own reference even though the activity
    // lives on.
    this.target = null;

    // Nulling each field lets the views be collected while the activity object itself is still
    // referenced.
    target.tvReview = null;
    target.tvReviewDot = null;
    target.ivReview = null;
    target.tvAddress = null;
    target.tvAddressDot = null;
    target.ivAddress = null;
    target.tvPayment = null;
    target.tvPaymentDot = null;
    target.ivPayment = null;
    target.vpCart = null;
    target.bbCart = null;
    target.noOrderContainer = null;
    target.cartEmptyImageView = null;
    target.cartEmptyTextView = null;
    target.tvStartOrdering = null;
  }
}
