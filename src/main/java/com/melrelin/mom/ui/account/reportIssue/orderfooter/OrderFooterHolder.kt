/*
 * Binds one order card with a header, its item list and a report-an-issue link. create inflates
 * the layout, and the constructor wires the link's OrderFooterClickListener once. bind stores the
 * order, then fills the header through bindOrderHeader with the display id and timestamp, and
 * fills the items through bindOrderItems.
 */
package com.melrelin.mom.ui.account.reportIssue.orderfooter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelOrderDataBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.bindOrderHeader
import com.melrelin.mom.ui.account.reportIssue.utils.bindOrderItems
import com.melrelin.mom.views.MyraTextView

class OrderFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var order: Order? = null
        private set

    init {
        // Only the report-an-issue text is clickable, not the whole row. The listener reads order
        // at tap time, so a recycled holder reports its latest order.
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_items_footer_report_an_issue)
            .setOnClickListener(OrderFooterClickListener(this, itemView))
    }

    private fun bindHeader(data: ReportIssueModelOrderDataBasedOnUi) {

        // A null display id reaches the header as an empty string instead of failing.
        val displayId = data.order.mDisplayId ?: ""
        val timeStamp = data.timeStamp

        bindOrderHeader(displayId, timeStamp, itemView)
    }

    fun bind(reportIssueModelBasedOnUi: ReportIssueModelBasedOnUi) {

        val order = reportIssueModelBasedOnUi.data as ReportIssueModelOrderDataBasedOnUi

        val currentOrder = order.order

        this.order = currentOrder

        bindHeader(order)

        bindOrderItems(
                itemView = itemView,
                order = currentOrder
        )
    }

    companion object OrderFooterFactory {

        fun create(parent: ViewGroup): OrderFooterHolder {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_report_issue_option_items_without_header, parent, false)

            return OrderFooterHolder(itemView)
        }
    }
}
