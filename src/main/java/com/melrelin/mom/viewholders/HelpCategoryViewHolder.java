/*
 * Holds one help category row with a container, a name label, an arrow icon and a subcategory
 * area, and hides the subcategory area as soon as the row is built.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;

public class HelpCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rr_category)
    public RelativeLayout rrCategory;
    @BindView(R.id.tv_cat_name)
    public TextView tvCategoryName;
    @BindView(R.id.iv_arrow)
    public ImageView ivCategoryArrow;
    @BindView(R.id.ll_subcategory)
    public LinearLayout llSubcategory;

    public HelpCategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Must come after ButterKnife.bind, since llSubcategory is null until binding assigns it;
        // every new row therefore starts collapsed.
        llSubcategory.setVisibility(View.GONE);
    }



}
