/*
 * Inflates the cancelled-orders empty layout into a new holder; attachToRoot is false because the
 * RecyclerView adds the row itself, while parent still supplies layout parameters.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R

open class CancelledOrdersEmptyViewHolderFactory {
    fun createViewHolder(parent: ViewGroup): CancelledOrdersEmptyViewHolder = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.view_report_issue_previously_cancelled_orders_empty_item, parent, false)
        .let { CancelledOrdersEmptyViewHolder(it) }
}
