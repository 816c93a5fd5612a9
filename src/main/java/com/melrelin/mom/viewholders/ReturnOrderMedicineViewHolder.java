package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.views.CustomSpinner;

/**
 * Row holder for a medicine in a return order; always shows the checkbox and title.
 */
public class ReturnOrderMedicineViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public AppCompatCheckBox checkBox;
    @BindView
    public View llContainer;
    @BindView
    public TextView tvDiscount;
    @BindView
    public TextView tvDiscountPercent;
    @BindView
    public TextView tvManufacturer;
    @BindView
    public TextView tvMedicineName;
    @BindView
    public TextView tvPrice;
    @BindView
    public TextView tvQuantity;
    @BindView
    public TextView tvReorder;
    @BindView
    public TextView tvTitle;
    @BindView
    public View vBottomDivider;
    @BindView
    public CustomSpinner vReturnReasonSpinner;
    @BindView
    public LinearLayout vSpinnerContainer;
    @BindView
    public View vTopDivider;

    /**
     * The layout passed in must contain every id bound in
     * ReturnOrderMedicineViewHolder_ViewBinding, or construction throws.
     */
    public ReturnOrderMedicineViewHolder(View view) {
        super(view);
        // Binding has to come first; until it runs, checkBox, tvTitle and llContainer are null and
        // the calls below would throw.
        ButterKnife.bind(this, view);
        checkBox.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // Clicks on llContainer go to ReturnOrderCheckClickListener, which receives this holder.
        llContainer.setOnClickListener(new ReturnOrderCheckClickListener(this));
    }
}
