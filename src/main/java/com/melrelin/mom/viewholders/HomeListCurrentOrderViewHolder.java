/*
 * Renders one in-progress order in the home list. The constructor binds the views and makes the
 * whole row clickable through a listener built on this holder. bindOrder stores the order, then
 * sets the title, divider, id, price, payment widgets and ETA texts from its fields. The price
 * status chooses which payment views show and whether the pay button gets a
 * PayButtonClickListener, and some fallback texts come from Firebase Remote Config. Because a
 * holder is reused for other orders, bindOrder hides the ETA and description views before showing
 * the ones this order fills.
 */
package com.melrelin.mom.viewholders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.R;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.CommonMethods;

public class HomeListCurrentOrderViewHolder extends RecyclerView.ViewHolder
{

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;

    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @BindView(R.id.tv_eta)
    public TextView tvEta;

    @BindView(R.id.tv_eta_desc)
    public TextView tvEtaDesc;

    @BindView(R.id.tv_pay_now)
    public TextView tvPayNow;

    @BindView(R.id.tv_item_title)
    public TextView tvItemTitle;

    @BindView(R.id.v_divider)
    public View vDivider;

    @BindView(R.id.v_order_paid)
    public View vPaid;

    @BindView(R.id.v_order_pay_pending)
    public View vPending;

    @BindView(R.id.tv_notice)
    public TextView tvNotice;

    @BindView(R.id.tv_discount)
    public TextView tvDiscount;

    @BindView(R.id.v_progress_indicator)
    public View vProgressIndicator;

    /**
     * Holds the order from the latest bindOrder call.
     */
    Context context;
    Order order;

    public HomeListCurrentOrderViewHolder(View itemView, Activity context)
    {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new CurrentOrderTrackClickListener(this));
    }

    @SuppressLint("SetTextI18n")
    public void bindOrder(Order order)
    {
        // The order carries its own list size and index, so the divider and title need no adapter
        // state.
        int len = order.size;
        int pos = order.position;
        this.order = order;

        // Only the last row shows the divider: with size 3, position 2 gives 2+1==3 and shows it,
        // while positions 0 and 1 hide it.
        vDivider.setVisibility(pos+1==len?View.VISIBLE:View.GONE);

        // Only the first row shows the heading; size 1 gives "Order in Progress", and any other
        // size gives "Orders in Progress".
        if(pos==0)
            tvItemTitle.setText("Order"+(order.size==1?"" : "s")+" in Progress");

        tvItemTitle.setVisibility(pos==0?View.VISIBLE:View.GONE);

        tvOrderId.setText("ORDER ID • " + this.order.mDisplayId);

        // Default price text; each matched status below replaces it with its own format.
        tvPrice.setText("₹"+this.order.mTotalAmount);

        // mPriceStatus must not be null, as a switch on a null String throws NullPointerException;
        // a value matching no case leaves the payment, notice and discount views as they were.
        switch (this.order.mPriceStatus){
            case "price_not_confirmed":
                vPending.setVisibility(View.GONE);
                tvPayNow.setOnClickListener(null);
                tvPayNow.setVisibility(View.INVISIBLE);
                vPaid.setVisibility(View.INVISIBLE);
                // A positive parsed total shows savings and an estimated amount; zero or less
                // keeps the plain price from above, clears the discount and shows a notice text
                // from Remote Config.
                if(CommonMethods.parseDouble(this.order.mTotalAmount)>0){
                    tvNotice.setVisibility(View.GONE);
                    tvDiscount.setText("SAVED " + context.getResources().getString(R.string.rs) + this.order.mTotalDiscount);
                    tvPrice.setText("Est Amount : " + context.getResources().getString(R.string.rs) + this.order.mTotalAmount);
                }else{
                    tvDiscount.setText("");
                    tvNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText(FirebaseRemoteConfig.getInstance().getString("active_order_price_will_confirm_text"));
                }
                break;
            case "payment_enabled":
                tvNotice.setVisibility(View.GONE);
                Log.d("OrderList", ""+this.order.mPaymentStatus);
                // A missing or FAILED payment status offers payment again; the checks ignore case,
                // so "failed" or "Success" also match.
                if(this.order.mPaymentStatus==null || "FAILED".equalsIgnoreCase(this.order.mPaymentStatus)){
                    vPending.setVisibility(View.GONE);
                    vPaid.setVisibility(View.GONE);
                    tvPayNow.setVisibility(View.VISIBLE);
                    tvPayNow.setOnClickListener(new PayButtonClickListener(this, order));
                }else if("PENDING".equalsIgnoreCase(this.order.mPaymentStatus)){
                    vPending.setVisibility(View.VISIBLE);
                    vPaid.setVisibility(View.GONE);
                    tvPayNow.setOnClickListener(null);
                    tvPayNow.setVisibility(View.INVISIBLE);
                }else if("SUCCESS".equalsIgnoreCase(this.order.mPaymentStatus)){
                    vPending.setVisibility(View.GONE);
                    vPaid.setVisibility(View.VISIBLE);
                    tvPayNow.setOnClickListener(null);
                    tvPayNow.setVisibility(View.GONE);
                }else{
                    tvPayNow.setOnClickListener(null);
                    tvPayNow.setVisibility(View.INVISIBLE);
                }
                tvDiscount.setText("SAVED " + context.getResources().getString(R.string.rs) + this.order.mTotalDiscount);
                // This status shows the payable amount, whereas the paid case shows mTotalAmount.
                tvPrice.setText(context.getResources().getString(R.string.rs) + this.order.mTotalPayableAmount);
                break;
            case "paid":
                vPending.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                tvPayNow.setOnClickListener(null);
                vPaid.setVisibility(View.VISIBLE);
                tvPayNow.setVisibility(View.GONE);
                tvDiscount.setText("SAVED " + context.getResources().getString(R.string.rs) + this.order.mTotalDiscount);
                tvPrice.setText(context.getResources().getString(R.string.rs) + this.order.mTotalAmount);
                break;
        }
        // Hidden first so a reused row shows only the fields this order provides.
        tvEta.setVisibility(View.GONE);
        tvEtaDesc.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);

        if(this.order.mExtraInfo!=null){

            if(this.order.mExtraInfo.mFormatedEta!=null) {
                tvEta.setVisibility(View.VISIBLE);
                tvEta.setText(this.order.mExtraInfo.mFormatedEta);
            }
            if(this.order.mExtraInfo.mEtaDescription!=null) {
                tvEtaDesc.setVisibility(View.VISIBLE);
                tvEtaDesc.setText(this.order.mExtraInfo.mEtaDescription);
            }
            if(this.order.mExtraInfo.mDescription!=null) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(this.order.mExtraInfo.mDescription);
            }

        }else{
            // With no extra info, both ETA lines show Remote Config texts and the description
            // stays hidden.
            tvEtaDesc.setVisibility(View.VISIBLE);
            tvEtaDesc.setText(FirebaseRemoteConfig.getInstance().getString("active_order_eta_will_confirm_text"));
            tvEta.setVisibility(View.VISIBLE);
            tvEta.setText(FirebaseRemoteConfig.getInstance().getString("active_order_order_placed_text"));
        }
    }
}
