/*
 * Abstract holder for a cart prescriptions section, with a title, add controls and a nested
 * RecyclerView; its constructor only passes itemView to RecyclerView.ViewHolder.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;

public abstract class CartPrescriptionsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_add_new)
    public View tvAddNew;

    @BindView(R.id.v_add_medicine)
    public View vAddMedicine;

    @BindView(R.id.rv_prescriptions)
    public RecyclerView rvPrescriptions;

    /**
     * There is no ButterKnife.bind call here, so the fields stay null until
     * CartPrescriptionsViewHolder_ViewBinding runs on the holder.
     */
    protected CartPrescriptionsViewHolder(View itemView) {
        super(itemView);
    }

}
