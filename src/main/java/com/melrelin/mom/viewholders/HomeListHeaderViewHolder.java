/*
 * Declares a header row with a see-all text and a container for trending categories; it is
 * abstract and passes null to ViewHolder, so only subclasses are created.
 */
package com.melrelin.mom.viewholders;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrelin.mom.R;

public abstract class HomeListHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_seeall)
    public TextView tvSeeAll;

    @BindView(R.id.ll_trending_category)
    public LinearLayout llTrendingCatogories;

    protected HomeListHeaderViewHolder() {
        super(null);
    }

}
