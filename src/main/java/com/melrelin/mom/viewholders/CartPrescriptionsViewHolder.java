package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Abstract, so only subclasses are created. The four view fields are set by
 * CartPrescriptionsViewHolder_ViewBinding.
 */
public abstract class CartPrescriptionsViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView tvTitle;

    @BindView
    public View tvAddNew;

    @BindView
    public View vAddMedicine;

    @BindView
    public RecyclerView rvPrescriptions;

    protected CartPrescriptionsViewHolder() {
        super(null);
    }

}
