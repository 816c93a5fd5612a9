/*
 * Does the view lookup for TrendingSubCategoryClubbedViewHolder. The constructor finds the nested
 * RecyclerView by id, checks its type and stores it on the holder. unbind clears that field and
 * the target. A missing view makes findRequiredViewAsType fail, naming the field. A second unbind
 * throws IllegalStateException because the target is already null.
 */
package com.melrelin.mom.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class TrendingSubCategoryClubbedViewHolder_ViewBinding implements Unbinder {
    private TrendingSubCategoryClubbedViewHolder target;

    public TrendingSubCategoryClubbedViewHolder_ViewBinding(TrendingSubCategoryClubbedViewHolder trendingSubCategoryClubbedViewHolder, View view) {
        this.target = trendingSubCategoryClubbedViewHolder;
        trendingSubCategoryClubbedViewHolder.rvTrendingSubCategoryClubbed = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rv_trending_sub_category_clubbed, "field 'rvTrendingSubCategoryClubbed'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TrendingSubCategoryClubbedViewHolder trendingSubCategoryClubbedViewHolder = this.target;
        if (trendingSubCategoryClubbedViewHolder != null) {
            // The target is nulled before the field, so only the first unbind passes the null
            // check.
            this.target = null;
            trendingSubCategoryClubbedViewHolder.rvTrendingSubCategoryClubbed = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
