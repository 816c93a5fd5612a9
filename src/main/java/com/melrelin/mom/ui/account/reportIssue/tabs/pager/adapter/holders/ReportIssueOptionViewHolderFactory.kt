/*
 * Inflates the order-row layout with attachToRoot false, leaving attachment to the RecyclerView,
 * and wraps it in a holder that wires its report button.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R

open class ReportIssueOptionViewHolderFactory{
    fun createViewHolder(parent: ViewGroup): ReportIssueOptionViewHolder = LayoutInflater
        .from(parent.context)
        .inflate(
            R.layout.view_report_issue_option_items_without_header,
            parent,false
        ).let{ ReportIssueOptionViewHolder(it) }
}
