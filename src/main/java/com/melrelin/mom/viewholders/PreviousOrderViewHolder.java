package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Row holder for a previous order; every annotated field is non-null once the constructor returns.
 */
public class PreviousOrderViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public FrameLayout flReorder;
    @BindView
    public LinearLayout llMedicine3Container;
    @BindView
    public TextView tvCanceled;
    @BindView
    public TextView tvDateAndCount;
    @BindView
    public TextView tvMedicine1;
    @BindView
    public TextView tvMedicine2;
    @BindView
    public TextView tvMedicine3;
    @BindView
    public TextView tvPrice;
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvViewDetails;
    @BindView
    public View vDivider;

    /**
     * The layout passed in must contain every id bound in PreviousOrderViewHolder_ViewBinding, or
     * construction throws.
     */
    public PreviousOrderViewHolder(View view) {
        super(view);
        // The returned Unbinder is not kept, so these fields stay set for the life of the holder.
        ButterKnife.bind(this, view);
    }
}
