/*
 * Connects a HomeListCurrentOrderViewHolder to its row layout: the constructor looks up each bound
 * id in source and stores the view in the holder's matching field, and unbind nulls those fields
 * again so the holder drops the views. tvPayNow and the other fields must be assigned here before
 * bindOrder runs, since bindOrder uses them directly.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListCurrentOrderViewHolder_ViewBinding implements Unbinder {
  private HomeListCurrentOrderViewHolder target;

  public HomeListCurrentOrderViewHolder_ViewBinding(HomeListCurrentOrderViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from source or the view is not
    // a TextView.
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvEta = Utils.findRequiredViewAsType(source, R.id.tv_eta, "field 'tvEta'", TextView.class);
    target.tvEtaDesc = Utils.findRequiredViewAsType(source, R.id.tv_eta_desc, "field 'tvEtaDesc'", TextView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    // vDivider, vPaid, vPending and vProgressIndicator are plain View fields, so they are looked
    // up without a type check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.vPaid = Utils.findRequiredView(source, R.id.v_order_paid, "field 'vPaid'");
    target.vPending = Utils.findRequiredView(source, R.id.v_order_pay_pending, "field 'vPending'");
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.vProgressIndicator = Utils.findRequiredView(source, R.id.v_progress_indicator, "field 'vProgressIndicator'");
  }

  @Override
  public void unbind() {
    HomeListCurrentOrderViewHolder target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayNow = null;
    target.tvPrice = null;
    target.tvOrderId = null;
    target.tvDescription = null;
    target.tvEta = null;
    target.tvEtaDesc = null;
    target.tvItemTitle = null;
    target.vDivider = null;
    target.vPaid = null;
    target.vPending = null;
    target.tvNotice = null;
    target.tvDiscount = null;
    target.vProgressIndicator = null;
  }
}
