/*
 * Handles a tap on a trending category row. It opens TrendingCategoryActivity for the category at
 * the stored position, then records a page visit named "Trending Category " plus that category's
 * name, both through the adapter's context.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.activities.TrendingCategoryActivity;
import com.melrelin.mom.utils.CleverTapUtil;

class TrendingCategoryClickListener implements View.OnClickListener {
    final TrendingAdapter adapter;
    final int position;

    TrendingCategoryClickListener(TrendingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrendingCategoryActivity.launch(adapter.context, adapter.categories.get(position));
        CleverTapUtil.getInstance(adapter.context).pageVisit("Trending Category " + adapter.categories.get(position).mName);
    }
}
