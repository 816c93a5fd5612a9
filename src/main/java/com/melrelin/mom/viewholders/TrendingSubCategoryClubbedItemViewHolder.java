/*
 * Holds the image, title and short description views of one item in a clubbed trending
 * sub-category list. ButterKnife.bind fills them from the @BindView ids as soon as the holder is
 * constructed.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;

public class TrendingSubCategoryClubbedItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_product)
    public ImageView ivImage;
    @BindView(2131297954)
    public TextView tvTitle;
    @BindView(R.id.tv_short_desc)
    public TextView tvShortDesc;

    public TrendingSubCategoryClubbedItemViewHolder(View view) {
        super(view);
        // Binding inside the constructor means the fields can be used as soon as the adapter
        // creates the holder.
        ButterKnife.bind(this, view);
    }
}
