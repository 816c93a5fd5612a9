/*
 * Handles a tap on a category header. A category with no sub-categories goes straight to the
 * holder's callback with a null sub-category. Otherwise the tap opens or closes the sub-category
 * panel through CategoryViewHolder's companion helpers.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter.holder

import android.view.View

import com.melrelin.mom.ui.account.reportIssue.adapter.holder.CategoryViewHolder.Companion.collapseSubCategories
import com.melrelin.mom.ui.account.reportIssue.adapter.holder.CategoryViewHolder.Companion.expandSubCategories
import com.melrelin.mom.utils.kotlinExtensions.isVisible

import kotlinx.android.synthetic.main.list_item_helpcategory.view.*

class CategoryClickListener(
    private val categoryViewHolder: CategoryViewHolder,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This relies on bind having set details, because the non-null assertion throws if it has
        // not.
        if (categoryViewHolder.details!!.sub_categories.isEmpty())
            categoryViewHolder.callback(categoryViewHolder.details!!, null)
        else if (itemView.ll_subcategory.isVisible()) {
            collapseSubCategories(
                categoryViewHolder,
                itemView.ll_subcategory,
                itemView.iv_category_arrow
            )
        } else {
            // The sub-category count sets the panel's expanded height.
            expandSubCategories(
                categoryViewHolder, itemView.ll_subcategory,
                itemView.iv_category_arrow,
                categoryViewHolder.details!!.sub_categories.size,
                ExpandAnimatorListener()
            )
        }


    }
}
