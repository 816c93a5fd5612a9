/*
 * Holds the title, product container and view-all views of an expanded trending sub-category.
 * ButterKnife.bind fills them in the constructor from the @BindView ids, so the adapter can add
 * product views to the container.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;

public class TrendingSubCategoryExpandedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_sub_category_title)
    public TextView tvTitle;
    @BindView(R.id.ll_product_container)
    public LinearLayout llProductsContainer;
    @BindView(2131297967)
    public TextView tvViewAll;

    public TrendingSubCategoryExpandedViewHolder(View view) {
        super(view);
        // The fields are populated only by this call, so they stay null until the constructor has
        // finished.
        ButterKnife.bind(this, view);
    }
}
