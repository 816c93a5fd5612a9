/*
 * Feeds the trending list, which works in one of two modes. When categories exist, every row is a
 * category card. Otherwise the rows are expanded sub-categories, each with its products, and when
 * clubbed sub-categories exist they share one row that holds a horizontal nested list.
 * getItemViewType and toSubCategoryIndex map positions onto these lists. The click listeners call
 * back into the context through TrendingClickListener when the context implements it.
 */
package com.melrelin.mom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.TrendingCategory;
import com.melrelin.mom.models.TrendingSubCategory;
import com.melrelin.mom.permission.RoundedCornerTransform;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.viewholders.TrendingCategoriesViewHolder;
import com.melrelin.mom.viewholders.TrendingSubCategoryClubbedViewHolder;
import com.melrelin.mom.viewholders.TrendingSubCategoryExpandedViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class TrendingAdapter extends RecyclerView.Adapter {
    /**
     * Sub-categories shown one per row with their product strips.
     */
    ArrayList<TrendingSubCategory> expandedSubCategories;
    /**
     * Sub-categories collapsed into the single horizontal row.
     */
    ArrayList<TrendingSubCategory> clubbedSubCategories;
    /**
     * When non-empty, these replace both sub-category lists entirely.
     */
    ArrayList<TrendingCategory> categories;
    Context context;

    public TrendingAdapter(ArrayList<TrendingSubCategory> expandedSubCategories, ArrayList<TrendingSubCategory> clubbedSubCategories, ArrayList<TrendingCategory> categories, Context context) {
        this.expandedSubCategories = expandedSubCategories;
        this.clubbedSubCategories = clubbedSubCategories;
        this.categories = categories;
        this.context = context;
    }

    private boolean hasCategories() {
        return this.categories != null && this.categories.size() != 0;
    }

    private boolean hasClubbedSubCategories() {
        return clubbedSubCategories != null && clubbedSubCategories.size() != 0;
    }

    private boolean hasExpandedSubCategories(){
        return expandedSubCategories != null && expandedSubCategories.size() != 0;
    }

    // Skips the clubbed row shown at position 1 when clubbed sub categories exist.
    int toSubCategoryIndex(int pos){
        int index = 0;
        if(pos == 0)
            index = 0;
        else if (hasClubbedSubCategories())
            index = pos -1;
        else
            index = pos;
        return index;
    }

    @Override
    public int getItemCount() {
        // In category mode the sub-category lists are ignored for counting.
        if (hasCategories()) {
            return categories.size();
        }
        // Expanded rows plus one row for all clubbed items; 3 expanded and any clubbed items give
        // 4.
        int count = 0;
        if (expandedSubCategories != null)
            count += expandedSubCategories.size();
        if (hasClubbedSubCategories())
            count += 1;
        return count;
    }

    // 1: expanded sub category, 2: clubbed sub categories row, 3: category
    @Override
    public int getItemViewType(int index) {
        // The clubbed row is at index 1, or at index 0 when there are no expanded rows. With 2
        // expanded and some clubbed items, indexes 0 and 2 are type 1 and index 1 is type 2.
        if (hasCategories())
            return 3;
        else if(hasClubbedSubCategories() && index == 1
                || hasClubbedSubCategories() && index == 0 && !hasExpandedSubCategories())
            return 2;

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof TrendingCategoriesViewHolder) {
            TrendingCategoriesViewHolder holder = (TrendingCategoriesViewHolder) viewHolder;
            // Loads the thumbnail with a placeholder, a 1dp rounded-corner transform, and fit with
            // centerCrop to fill the image view.
            RequestCreator totalCost = Picasso.with(context).load(categories.get(index).mImageUrl);
            totalCost.placeholder(R.drawable.placeholder_product);
            totalCost.transform(new RoundedCornerTransform((int) CommonMethods.pxFromDp(context, 1f), (int) CommonMethods.pxFromDp(context, 1f)));
            totalCost.fit();
            totalCost.centerCrop();
            totalCost.into(holder.ivThumbnail);

            holder.tvName.setText(categories.get(index).mTitle);
            holder.tvTitle.setText(categories.get(index).mName);

            // The listener receives the category's adapter index.
            holder.itemView.setOnClickListener(new TrendingCategoryClickListener(this,index));
        } else if (viewHolder instanceof TrendingSubCategoryExpandedViewHolder) {
            TrendingSubCategoryExpandedViewHolder holder = (TrendingSubCategoryExpandedViewHolder) viewHolder;
            // The adapter position is turned into an expanded-list index that skips the clubbed
            // row.
            TrendingSubCategory subCategory = expandedSubCategories.get(toSubCategoryIndex(index));
            LayoutInflater inflater = LayoutInflater.from(context);
            holder.tvTitle.setText(subCategory.mHeaderTitle);
            // Clears the product views from the last bind, since holders are reused.
            holder.llProductsContainer.removeAllViews();
            ViewGroup productLayout;

            for (TrendingSubCategory.Product product : subCategory.mProducts) {
                // Inflating with the container but without attaching gives the row the container's
                // layout params before it is added below.
                productLayout = (ViewGroup) inflater.inflate(R.layout.item_trending_subcategory_expanded_item, holder.llProductsContainer,false);
                // A null or empty image URL skips loading, so the row keeps the image from its
                // layout.
                if (product.mImageUrl != null && !product.mImageUrl.equals("")) {
                    RequestCreator totalCost = Picasso.with(context).load(product.mImageUrl);
                    totalCost.placeholder(R.drawable.placeholder_product);
                    totalCost.fit();
                    totalCost.centerInside();
                    totalCost.into((ImageView) productLayout.findViewById(R.id.iv_product));
                }
                ((TextView) productLayout.findViewById(R.id.tv_product_name)).setText(product.mName);

                holder.llProductsContainer.addView(productLayout);
                productLayout.setOnClickListener(new TrendingProductClickListener(this, product));
            }
            // View All is bound to the sub-category, whose search text is used on tap.
            holder.tvViewAll.setOnClickListener(new TrendingViewAllClickListener(this, subCategory));
        } else if (viewHolder instanceof TrendingSubCategoryClubbedViewHolder) {
            TrendingSubCategoryClubbedViewHolder holder = (TrendingSubCategoryClubbedViewHolder) viewHolder;
            // A new layout manager and a new clubbed adapter are set on every bind, built from the
            // full clubbed list.
            holder.rvTrendingSubCategoryClubbed.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.rvTrendingSubCategoryClubbed.setAdapter(new TrendingClubbedAdapter(clubbedSubCategories, context));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        // Cases match the types from getItemViewType; an unknown type returns null.
        switch (viewType) {
            case 1:
                inflater = LayoutInflater.from(context);
                View expandedView = inflater.inflate(R.layout.item_trending_subcategory_expanded, parent, false);
                return new TrendingSubCategoryExpandedViewHolder(expandedView);
            case 2:
                inflater = LayoutInflater.from(context);
                View clubbedView = inflater.inflate(R.layout.item_trending_subcategory_clubbed, parent, false);
                return new TrendingSubCategoryClubbedViewHolder(clubbedView);
            case 3:
                inflater = LayoutInflater.from(context);
                View categoryView = inflater.inflate(R.layout.item_trending_category, parent, false);
                return new TrendingCategoriesViewHolder(categoryView);
            default:
                return null;

        }
    }

    /**
     * Implemented by the hosting context; every trending click listener checks for it before
     * passing on the search text, and does nothing when it is missing.
     */
    public interface TrendingClickListener {
        void onSearchTextSelected(String searchText);
    }
}
