/*
 * Holds the views of one medicine row in a return-order list. The constructor has ButterKnife fill
 * every @BindView field from the row view, then forces the check box and title to be visible and
 * attaches a click listener to the row container. That listener receives this holder, so it can
 * reach every bound field when the container is clicked.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.views.CustomSpinner;

public class ReturnOrderMedicineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.id_check_box)
    public AppCompatCheckBox checkBox;
    /**
     * Typed as View, so any view class with id ll_container is accepted; only its click listener
     * is used here.
     */
    @BindView(R.id.ll_container)
    public View llContainer;
    @BindView(R.id.tv_discount)
    public TextView tvDiscount;
    @BindView(R.id.tv_discount_percent)
    public TextView tvDiscountPercent;
    @BindView(R.id.tv_manufacturer)
    public TextView tvManufacturer;
    @BindView(R.id.tv_medicine_name)
    public TextView tvMedicineName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_quantity)
    public TextView tvQuantity;
    @BindView(R.id.tv_reorder)
    public TextView tvReorder;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.v_bottom_divider)
    public View vBottomDivider;
    /**
     * The spinner is a CustomSpinner from com.melrelin.mom.views, and the binding casts to that
     * class.
     */
    @BindView(R.id.return_reason_spinner)
    public CustomSpinner vReturnReasonSpinner;
    @BindView(R.id.ll_quantity_spinners_container)
    public LinearLayout vSpinnerContainer;
    @BindView(R.id.top_divider)
    public View vTopDivider;

    public ReturnOrderMedicineViewHolder(View view) {
        super(view);
        // Must run before the lines below; until bind returns, checkBox, tvTitle and llContainer
        // are still null.
        ButterKnife.bind(this, view);
        // Visibility is set in code on every construction, so it does not depend on the layout
        // default for these two views.
        checkBox.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // The listener is built with this holder, and one is created per holder rather than
        // shared.
        llContainer.setOnClickListener(new ReturnOrderCheckClickListener(this));
    }
}
