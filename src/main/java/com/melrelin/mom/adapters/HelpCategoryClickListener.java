/*
 * Handles a tap on a help category row. A category without sub-categories opens straight away.
 * Otherwise the tap collapses the sub-category container if it is showing, or expands it. The
 * adapter position is read at tap time, so the category is looked up from the adapter's current
 * list.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.models.HelpOrderCategory;
import com.melrelin.mom.viewholders.HelpCategoryViewHolder;

import java.util.ArrayList;

class HelpCategoryClickListener implements View.OnClickListener {
    final HelpCategoryAdapter adapter;
    final HelpCategoryViewHolder holder;
    final ArrayList subCategories;

    HelpCategoryClickListener(HelpCategoryAdapter categoryAdapter, HelpCategoryViewHolder categoryHolder, ArrayList subCategoryList) {
        adapter = categoryAdapter;
        holder = categoryHolder;
        subCategories = subCategoryList;
    }

    @Override
    public void onClick(View view) {
        int categoryPositionLocal = holder.getAdapterPosition();
        // With no sub-categories the empty string is passed as the sub-category name, which
        // openCategory treats as the item-wise cancel case for cancel actions.
        if(subCategories.size() == 0){
            adapter.openCategory(
                    adapter.categories.get(categoryPositionLocal),
                    adapter.categories.get(categoryPositionLocal).mIssue_msg,
                    adapter.categories.get(categoryPositionLocal).mCategoryName,
                    "",
                    adapter.categories.get(categoryPositionLocal).mCallbackEnabled,
                    adapter.categories.get(categoryPositionLocal).mChatEnabled
            );
            return;
        }


        // The container's visibility is the only open or closed state, so a visible container is
        // collapsed.
        if(holder.llSubcategory.getVisibility() == View.VISIBLE) {
            adapter.collapseSubCategories(holder.llSubcategory,holder.ivCategoryArrow);
            return;
        }

        // The listener gets this object and the category position captured at the time of the tap.
        adapter.expandSubCategories(holder.llSubcategory,holder.ivCategoryArrow, subCategories.size(), new HelpSubCategoryExpandListener(this, categoryPositionLocal));
    }
}
