/*
 * Declares the views of an order row, covering price, payment, status-tracking, title and divider
 * widgets bound by id. The class is abstract and its constructor passes null to ViewHolder, so
 * only subclasses are created and nothing here fills the fields.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrelin.mom.R;

public abstract class HomeListCurrentOrderViewHolder1 extends RecyclerView.ViewHolder
{

    @BindView(R.id.tv_pay_now)
    public TextView tvPayNow;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_price_visiblity)
    public TextView tvPriceWillShow;

    @BindView(R.id.tv_paid)
    public TextView tvPaid;

    @BindView(R.id.tv_price_saved)
    public TextView tvPriceSaved;

    @BindView(R.id.ll_track)
    public LinearLayout llTrack;

    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;

    @BindView(R.id.tv_next_status)
    public TextView tvNextOrderStatus;

    @BindView(R.id.container)
    public RelativeLayout rlContainer;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;

    @BindView(R.id.iv_doted_line)
    public ImageView ivDotedLine;

    @BindView(R.id.tv_view_details)
    public TextView tvViewDetails;

    @BindView(R.id.tv_item_title)
    public TextView tvItemTitle;

    @BindView(R.id.v_divider)
    public View vDivider;

    protected HomeListCurrentOrderViewHolder1() {
        super(null);
    }

}
