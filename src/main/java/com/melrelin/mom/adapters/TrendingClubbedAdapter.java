/*
 * Binds the clubbed sub-categories into the horizontal nested list shown inside a trending row.
 * Each card shows a title, a short description and an image, and a tap sends the sub-category's
 * search text to the context. One view type is used, so every holder is the clubbed item holder.
 */
package com.melrelin.mom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.TrendingSubCategory;
import com.melrelin.mom.viewholders.TrendingSubCategoryClubbedItemViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class TrendingClubbedAdapter extends RecyclerView.Adapter {
    ArrayList<TrendingSubCategory> subCategories;
    Context context;

    public TrendingClubbedAdapter(ArrayList<TrendingSubCategory> subCategories, Context context) {
        this.subCategories = subCategories;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return subCategories != null ? subCategories.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes this holder type.
        TrendingSubCategoryClubbedItemViewHolder viewHolder = (TrendingSubCategoryClubbedItemViewHolder) holder;
        TrendingSubCategory category = subCategories.get(position);
        viewHolder.tvShortDesc.setText(category.mShortDesc);
        viewHolder.tvTitle.setText(category.mTitile);
        // A non-empty URL loads through Picasso with a placeholder. Otherwise any pending load for
        // the reused image view is cancelled, so an earlier image cannot land after the
        // placeholder is set.
        if (category.mImageUrl != null && !category.mImageUrl.equals("")) {
            RequestCreator totalCost = Picasso.with(context).load(category.mImageUrl);
            totalCost.placeholder(R.drawable.placeholder_product);
            totalCost.fit();
            totalCost.centerInside();
            totalCost.into(viewHolder.ivImage);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.ivImage);
            viewHolder.ivImage.setImageResource(R.drawable.placeholder_product);
        }
        // The listener holds the sub-category itself rather than its position.
        viewHolder.itemView.setOnClickListener(new TrendingClubbedItemClickListener(this,category));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        // Inflated with the parent but not attached, so the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_trending_subcategory_clubbed_item, parent, false);
        return new TrendingSubCategoryClubbedItemViewHolder(view);
    }
}
