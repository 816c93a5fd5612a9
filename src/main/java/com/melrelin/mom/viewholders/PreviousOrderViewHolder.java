/*
 * Holds the views of one row in a list of earlier orders. The constructor passes the inflated row
 * to ButterKnife, which fills every @BindView field from the layout ids before the constructor
 * returns. Callers can then read the public fields directly.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PreviousOrderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Bound to the id fl_recorder as written in the layout.
     */
    @BindView(R.id.fl_recorder)
    public FrameLayout flReorder;
    @BindView(R.id.ll_medicine_3_container)
    public LinearLayout llMedicine3Container;
    /**
     * Bound to the id tc_cancelled, which differs in prefix from the field name.
     */
    @BindView(R.id.tc_cancelled)
    public TextView tvCanceled;
    @BindView(R.id.tv_date_item_count)
    public TextView tvDateAndCount;
    @BindView(R.id.tv_medicine_1)
    public TextView tvMedicine1;
    @BindView(R.id.tv_medicine_2)
    public TextView tvMedicine2;
    @BindView(R.id.tv_medicine_3)
    public TextView tvMedicine3;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_view_details)
    public TextView tvViewDetails;
    /**
     * Declared as plain View, so its binding only checks that the id exists and does no cast.
     */
    @BindView(R.id.v_divider)
    public View vDivider;

    public PreviousOrderViewHolder(View view) {
        super(view);
        // ButterKnife.bind locates PreviousOrderViewHolder_ViewBinding and runs its (target, View)
        // constructor, so all fields are set after this line; the returned Unbinder is discarded
        // here.
        ButterKnife.bind(this, view);
    }
}
