/*
 * Does the view lookup for TrendingCategoriesViewHolder. The constructor finds each required view
 * by id, casts it to the field's type and stores it on the holder. unbind then clears those fields
 * along with the target. Utils.findRequiredViewAsType fails when an id is absent or has the wrong
 * type, and its message names the field. unbind works once, and any later call throws
 * IllegalStateException.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class TrendingCategoriesViewHolder_ViewBinding implements Unbinder {
    private TrendingCategoriesViewHolder target;

    public TrendingCategoriesViewHolder_ViewBinding(TrendingCategoriesViewHolder trendingCategoriesViewHolder, View view) {
        this.target = trendingCategoriesViewHolder;
        trendingCategoriesViewHolder.ivThumbnail = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.iv_tending_categories_image, "field 'ivThumbnail'", AppCompatImageView.class);
        trendingCategoriesViewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_tending_categories_title, "field 'tvTitle'", TextView.class);
        // tvName is looked up here under R.id.tv_name.
        trendingCategoriesViewHolder.tvName = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TrendingCategoriesViewHolder trendingCategoriesViewHolder = this.target;
        if (trendingCategoriesViewHolder != null) {
            // The target is nulled before the fields, so a repeated unbind finds it null and
            // reaches the throw below.
            this.target = null;
            trendingCategoriesViewHolder.ivThumbnail = null;
            trendingCategoriesViewHolder.tvTitle = null;
            trendingCategoriesViewHolder.tvName = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
