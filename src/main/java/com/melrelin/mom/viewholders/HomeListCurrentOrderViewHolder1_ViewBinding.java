/*
 * Connects a HomeListCurrentOrderViewHolder1 to its row layout. The constructor finds each bound
 * id in source and assigns the view to the holder's matching public field. unbind reverses this by
 * nulling the same fields, after which the holder holds no references to those views. The binding
 * object can be unbound only once.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HomeListCurrentOrderViewHolder1_ViewBinding implements Unbinder {
  private HomeListCurrentOrderViewHolder1 target;

  public HomeListCurrentOrderViewHolder1_ViewBinding(HomeListCurrentOrderViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is absent from source or its
    // view has another type.
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceWillShow = Utils.findRequiredViewAsType(source, R.id.tv_price_visiblity, "field 'tvPriceWillShow'", TextView.class);
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    target.tvPriceSaved = Utils.findRequiredViewAsType(source, R.id.tv_price_saved, "field 'tvPriceSaved'", TextView.class);
    target.llTrack = Utils.findRequiredViewAsType(source, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvNextOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_next_status, "field 'tvNextOrderStatus'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rlContainer'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.ivDotedLine = Utils.findRequiredViewAsType(source, R.id.iv_doted_line, "field 'ivDotedLine'", ImageView.class);
    target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", TextView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    // vDivider is declared as a plain View, so it is looked up without a type check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    HomeListCurrentOrderViewHolder1 target = this.target;
    // target is nulled before the fields are cleared, so any later call finds null here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayNow = null;
    target.tvPrice = null;
    target.tvPriceWillShow = null;
    target.tvPaid = null;
    target.tvPriceSaved = null;
    target.llTrack = null;
    target.tvOrderStatus = null;
    target.tvNextOrderStatus = null;
    target.rlContainer = null;
    target.ivStatus = null;
    target.ivDotedLine = null;
    target.tvViewDetails = null;
    target.tvItemTitle = null;
    target.vDivider = null;
  }
}
