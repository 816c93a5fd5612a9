package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.views.CustomSpinner;

/**
 * Row of the cancel-order list. Every field is null until ButterKnife.bind runs in the
 * constructor.
 */
public class CancelOrderMedicineViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public View vBottomDivider;
    @BindView
    public View llContainer;
    @BindView
    public AppCompatCheckBox checkBox;
    @BindView
    public CustomSpinner csReturnReasonSpinner;
    @BindView
    public TextView tvTitle;
    @BindView
    public View vTitleContainer;
    @BindView
    public TextView tvQuantity;
    @BindView
    public TextView tvPrice;
    @BindView
    public TextView tvDiscountPercent;
    @BindView
    public TextView tvDiscount;
    @BindView
    public TextView tvMedicineName;
    @BindView
    public TextView tvManufacturer;
    @BindView
    public View tvCancelAll;

    public CancelOrderMedicineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Set after bind because llContainer is still null before it. A tap anywhere on the row
        // container goes to a listener that holds this holder.
        llContainer.setOnClickListener(new CancelOrderCheckClickListener(this));
    }
}
