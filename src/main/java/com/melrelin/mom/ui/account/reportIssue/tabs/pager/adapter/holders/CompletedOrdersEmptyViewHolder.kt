/*
 * Holds the empty-state row for completed orders, whose explore button posts a ShowHomeScreenEvent
 * through the shared click listener.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.views.MyraTextView

class CompletedOrdersEmptyViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView) {
    init {
        // The layout must contain this id, or the listener call fails.
        val button = itemView.findViewById<MyraTextView>(R.id.tv_report_issue_completed_orders_empty_explore)
        button.setOnClickListener(ShowHomeScreenClickListener)
    }

    companion object : CompletedOrdersEmptyViewHolderFactory()
}
