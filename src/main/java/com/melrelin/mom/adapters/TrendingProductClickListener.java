/*
 * Sends a tapped trending product to the context as search text when the context implements
 * TrendingAdapter.TrendingClickListener, and ignores the tap otherwise.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.models.TrendingSubCategory;

class TrendingProductClickListener implements View.OnClickListener {
    final TrendingAdapter adapter;
    final TrendingSubCategory.Product product;

    TrendingProductClickListener(TrendingAdapter trendingAdapter, TrendingSubCategory.Product product) {
        adapter = trendingAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The product name itself is the search text, as products carry no separate search field
        // here.
        if (adapter.context instanceof TrendingAdapter.TrendingClickListener)
            ((TrendingAdapter.TrendingClickListener) adapter.context).onSearchTextSelected(product.mName);
    }
}
