/*
 * Holds the views of one medicine row in an order-cancellation list and binds them with
 * ButterKnife. It then makes the whole row container clickable through a
 * CancelOrderCheckClickListener built from this holder.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.views.CustomSpinner;

public class CancelOrderMedicineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.v_bottom_divider)
    public View vBottomDivider;
    @BindView(R.id.ll_container)
    public View llContainer;
    @BindView(R.id.id_check_box)
    public AppCompatCheckBox checkBox;
    @BindView(R.id.return_reason_spinner)
    public CustomSpinner csReturnReasonSpinner;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_title_container)
    public View vTitleContainer;
    @BindView(R.id.tv_quantity)
    public TextView tvQuantity;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_discount_percent)
    public TextView tvDiscountPercent;
    @BindView(R.id.tv_discount)
    public TextView tvDiscount;
    @BindView(R.id.tv_medicine_name)
    public TextView tvMedicineName;
    @BindView(R.id.tv_manufacturer)
    public TextView tvManufacturer;
    @BindView(R.id.tv_cancel_all)
    public View tvCancelAll;

    public CancelOrderMedicineViewHolder(View itemView) {
        super(itemView);
        // Binding has to come before the listener is attached, because llContainer stays null
        // until ButterKnife fills the annotated fields from itemView.
        ButterKnife.bind(this, itemView);

        // The listener receives the holder itself, so through its public fields it can reach every
        // bound view of this row, such as checkBox.
        llContainer.setOnClickListener(new CancelOrderCheckClickListener(this));
    }
}
