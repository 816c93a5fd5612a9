/*
 * Sends a clubbed sub-category's search text to the context when the context implements
 * TrendingAdapter.TrendingClickListener, and ignores the tap otherwise.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.models.TrendingSubCategory;

class TrendingClubbedItemClickListener implements View.OnClickListener {
    final TrendingClubbedAdapter adapter;
    final TrendingSubCategory category;

    TrendingClubbedItemClickListener(TrendingClubbedAdapter clubbedAdapter, TrendingSubCategory category) {
        adapter = clubbedAdapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the clubbed adapter, the one set when the nested list was
        // bound.
        if (adapter.context instanceof TrendingAdapter.TrendingClickListener)
            ((TrendingAdapter.TrendingClickListener) adapter.context).onSearchTextSelected(category.mSearchText);
    }
}
