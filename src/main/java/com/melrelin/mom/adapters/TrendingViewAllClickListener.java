/*
 * Handles View All on an expanded trending sub-category by sending the sub-category's search text
 * to the context when it implements TrendingAdapter.TrendingClickListener.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.models.TrendingSubCategory;

class TrendingViewAllClickListener implements View.OnClickListener {
    final TrendingAdapter adapter;
    final TrendingSubCategory category;

    TrendingViewAllClickListener(TrendingAdapter trendingAdapter, TrendingSubCategory category) {
        adapter = trendingAdapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // Uses the same search-text field as a tap on a clubbed sub-category card.
        if (adapter.context instanceof TrendingAdapter.TrendingClickListener)
            ((TrendingAdapter.TrendingClickListener) adapter.context).onSearchTextSelected(category.mSearchText);
    }
}
