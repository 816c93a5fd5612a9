/*
 * Does the view lookup for TrendingSubCategoryExpandedViewHolder. The constructor resolves the
 * title, product container and view-all views by id, casts each to its field type and stores it on
 * the holder. unbind nulls them. A missing or mistyped view makes findRequiredViewAsType fail,
 * with the field named in its message. The target is cleared on the first unbind, so any second
 * call throws IllegalStateException.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class TrendingSubCategoryExpandedViewHolder_ViewBinding implements Unbinder {
    private TrendingSubCategoryExpandedViewHolder target;

    public TrendingSubCategoryExpandedViewHolder_ViewBinding(TrendingSubCategoryExpandedViewHolder trendingSubCategoryExpandedViewHolder, View view) {
        this.target = trendingSubCategoryExpandedViewHolder;
        trendingSubCategoryExpandedViewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_sub_category_title, "field 'tvTitle'", TextView.class);
        trendingSubCategoryExpandedViewHolder.llProductsContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_product_container, "field 'llProductsContainer'", LinearLayout.class);
        // tvViewAll is looked up here under R.id.tv_view_all.
        trendingSubCategoryExpandedViewHolder.tvViewAll = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TrendingSubCategoryExpandedViewHolder trendingSubCategoryExpandedViewHolder = this.target;
        if (trendingSubCategoryExpandedViewHolder != null) {
            // Clearing the target before the fields is what lets a repeated unbind reach the
            // exception below.
            this.target = null;
            trendingSubCategoryExpandedViewHolder.tvTitle = null;
            trendingSubCategoryExpandedViewHolder.llProductsContainer = null;
            trendingSubCategoryExpandedViewHolder.tvViewAll = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
