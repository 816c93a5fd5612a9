package com.melrelin.mom.viewholders;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Abstract holder whose public fields are set by
 * HomeListNewUserPostOrderHelpViewHolder_ViewBinding and reset to null by its unbind.
 */
public abstract class HomeListNewUserPostOrderHelpViewHolder extends RecyclerView.ViewHolder {
    @BindView
    public LinearLayout llOrderFlowContainer;
    @BindView
    public TextView tvStartOrder;

    protected HomeListNewUserPostOrderHelpViewHolder() {
        super(null);
    }
}
