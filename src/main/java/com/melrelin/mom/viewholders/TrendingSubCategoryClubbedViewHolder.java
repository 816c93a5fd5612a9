/*
 * Holds the nested RecyclerView that shows a clubbed trending sub-category, bound by ButterKnife
 * in the constructor so the adapter can attach a layout manager and adapter to it.
 */
package com.melrelin.mom.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;

public class TrendingSubCategoryClubbedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rv_trending_sub_category_clubbed)
    public RecyclerView rvTrendingSubCategoryClubbed;

    public TrendingSubCategoryClubbedViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
