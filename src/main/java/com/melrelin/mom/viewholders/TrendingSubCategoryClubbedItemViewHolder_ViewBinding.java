/*
 * Does the view lookup for TrendingSubCategoryClubbedItemViewHolder. The constructor resolves the
 * product image, title and short description views by id, checks their types and assigns them to
 * the holder. unbind releases them. A missing or mistyped view makes findRequiredViewAsType fail,
 * with the field named in the message. Because unbind nulls the target, it can succeed only once,
 * and a second call throws IllegalStateException.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class TrendingSubCategoryClubbedItemViewHolder_ViewBinding implements Unbinder {
    private TrendingSubCategoryClubbedItemViewHolder target;

    public TrendingSubCategoryClubbedItemViewHolder_ViewBinding(TrendingSubCategoryClubbedItemViewHolder trendingSubCategoryClubbedItemViewHolder, View view) {
        this.target = trendingSubCategoryClubbedItemViewHolder;
        trendingSubCategoryClubbedItemViewHolder.ivImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_product, "field 'ivImage'", ImageView.class);
        // tvTitle is looked up here under R.id.tv_title.
        trendingSubCategoryClubbedItemViewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        trendingSubCategoryClubbedItemViewHolder.tvShortDesc = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_short_desc, "field 'tvShortDesc'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TrendingSubCategoryClubbedItemViewHolder trendingSubCategoryClubbedItemViewHolder = this.target;
        if (trendingSubCategoryClubbedItemViewHolder != null) {
            // Clearing the target first is what makes a later unbind hit the exception instead of
            // nulling fields again.
            this.target = null;
            trendingSubCategoryClubbedItemViewHolder.ivImage = null;
            trendingSubCategoryClubbedItemViewHolder.tvTitle = null;
            trendingSubCategoryClubbedItemViewHolder.tvShortDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
