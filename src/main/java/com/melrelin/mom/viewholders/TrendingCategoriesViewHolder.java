/*
 * Holds the thumbnail, title and name views of a trending category item. ButterKnife.bind fills
 * them in the constructor from the @BindView ids, so the adapter can set them directly once the
 * holder exists.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;

public class TrendingCategoriesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tending_categories_image)
    public AppCompatImageView ivThumbnail;
    @BindView(R.id.tv_tending_categories_title)
    public TextView tvTitle;
    @BindView(2131297840)
    public TextView tvName;

    public TrendingCategoriesViewHolder(View view) {
        super(view);
        // The fields are populated only by this call, so they stay null until the constructor has
        // finished.
        ButterKnife.bind(this, view);
    }
}
