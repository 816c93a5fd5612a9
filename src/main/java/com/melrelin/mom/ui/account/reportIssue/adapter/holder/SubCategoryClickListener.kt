/*
 * Reports a tap on one sub-category row. It invokes the holder's shared callback with the parent
 * category and the chosen sub-category, where a header tap would pass null instead.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter.holder

import android.view.View

import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetails

import kotlin.collections.IndexedValue

class SubCategoryClickListener(
    private val categoryViewHolder: CategoryViewHolder,
    private val details: ReportIssueConfigModelDetails,
    private val indexedSubCategory: IndexedValue<ReportIssueConfigModelDetailSubCategory>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The callback is read at tap time, so it is whatever create assigned to the holder.
        categoryViewHolder.callback(
            details,
            indexedSubCategory.value
        )
    }

}
