/*
 * Shows one help category row and its expandable panel of sub-category rows. create assigns the
 * shared callback, which the header listener and each sub-row listener invoke. bind stores the
 * category and sets the title. For a category with sub-categories, bind also rebuilds one tappable
 * row per sub-category and starts the panel collapsed. collapse and expand are private, so
 * CategoryClickListener reaches them through the companion helpers.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter.holder

import android.animation.Animator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.help.models.ReportIssueHelpModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetails
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.invisible
import com.melrelin.mom.utils.kotlinExtensions.visible

import kotlinx.android.synthetic.main.list_item_helpcategory.view.*
import kotlinx.android.synthetic.main.list_item_helpsubcategory.view.*

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Only bind assigns this, and both click listeners read it on each tap.
    var details: ReportIssueConfigModelDetails? = null
        private set
    // create assigns this before the holder is used, and invoking it before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var callback: (ReportIssueConfigModelDetails, ReportIssueConfigModelDetailSubCategory?) -> Unit

    init {
        itemView.run {
            // The listener is attached once per holder, not once per bind. It reads details on
            // every tap, so it follows whichever category was bound last.
            rr_category.setOnClickListener(CategoryClickListener(this@CategoryViewHolder, this))
        }
    }

    private fun addSubCategoryViews(details: ReportIssueConfigModelDetails) {
        // A recycled holder still holds the previous category's sub-rows, so they are cleared
        // first.
        itemView.ll_subcategory.removeAllViews()
        details.sub_categories.withIndex().forEach { indexedSubCategory ->
            val ll = LayoutInflater.from(itemView.context)
                .inflate(R.layout.list_item_helpsubcategory, null)
            ll.tv_subcategory_name.run {
                text = indexedSubCategory.value.reason_text
            }
            // The index keeps rows in sub_categories order, so three sub-categories fill positions
            // 0, 1 and 2.
            itemView.ll_subcategory.addView(ll, indexedSubCategory.index)
            ll.run {
                setOnClickListener(
                    SubCategoryClickListener(
                        this@CategoryViewHolder,
                        details,
                        indexedSubCategory
                    )
                )
            }
        }

    }

    private fun collapse(llSubcategory: LinearLayout, ivCategoryArrow: ImageView) {
        CommonMethods.animateCollapse(ivCategoryArrow)
        // This passes the same 300 as expand, with 0 where expand passes its computed height.
        CommonMethods.collapse(llSubcategory, 300, 0)
    }

    private fun expand(
        llSubcategory: LinearLayout,
        ivCategoryArrow: ImageView,
        size: Int,
        animatorListener: Animator.AnimatorListener
    ) {
        CommonMethods.animateExpand(ivCategoryArrow)
        // Target height is 48dp per sub-category row
        CommonMethods.expand(
            llSubcategory, 300, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48.toFloat(), itemView.context.resources.displayMetrics
            ).toInt() * size,
            animatorListener
        )

    }


    fun bind(reportIssueHelpModelBasedOnUi: ReportIssueHelpModelBasedOnUi) {
        // The cast assumes OPTION_ITEM rows carry ReportIssueConfigModelDetails in data, and any
        // other payload throws ClassCastException.
        val details = reportIssueHelpModelBasedOnUi.data as ReportIssueConfigModelDetails
        this.details = details
        if (details.sub_categories.isEmpty()) {
            // There is no panel to open here, and CategoryClickListener sends this category
            // straight to the callback.
            itemView.iv_category_arrow.invisible()
        } else {
            itemView.iv_category_arrow.visible()
            addSubCategoryViews(details)
            // Every bind resets the panel to collapsed, so recycling or updateItems closes a panel
            // the user had opened.
            collapse(itemView.ll_subcategory, itemView.iv_category_arrow)
        }
        itemView.tv_category_name.text = details.categoryName
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callback: (ReportIssueConfigModelDetails, ReportIssueConfigModelDetailSubCategory?) -> Unit
        ): CategoryViewHolder {
            return CategoryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_helpcategory, parent, false)
            ).apply {
                this.callback = callback
            }
        }

        fun collapseSubCategories(
            categoryViewHolder: CategoryViewHolder,
            ll_subcategory: LinearLayout,
            iv_category_arrow: ImageView
        ) {
            // Gives CategoryClickListener access to the private collapse.
            categoryViewHolder.collapse(ll_subcategory, iv_category_arrow)
        }

        fun expandSubCategories(
            categoryViewHolder: CategoryViewHolder,
            llSubcategory: LinearLayout,
            ivCategoryArrow: ImageView,
            size: Int,
            animatorListener: Animator.AnimatorListener
        ) {
            // Gives CategoryClickListener access to the private expand with its listener.
            categoryViewHolder.expand(
                llSubcategory,
                ivCategoryArrow,
                size,
                animatorListener
            )
        }
    }
}
