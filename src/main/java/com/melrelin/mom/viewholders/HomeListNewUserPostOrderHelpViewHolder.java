/*
 * Declares an abstract RecyclerView row holder with a LinearLayout container and a start TextView,
 * each tied by @BindView to a layout id and filled by the matching _ViewBinding class.
 */
package com.melrelin.mom.viewholders;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;

public abstract class HomeListNewUserPostOrderHelpViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_order_flow_container)
    public LinearLayout llOrderFlowContainer;
    @BindView(R.id.tv_start_order)
    public TextView tvStartOrder;

    protected HomeListNewUserPostOrderHelpViewHolder() {
        super(null);
    }
}
