/*
 * Shows one previous order with a report-an-issue button. The button's listener is attached once
 * per holder in init and keeps a reference to the holder, while bind swaps in the current order
 * and fills the header and items through shared helper functions.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelOrderDataBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.bindOrderHeader
import com.melrelin.mom.ui.account.reportIssue.utils.bindOrderItems
import com.melrelin.mom.views.MyraTextView

class ReportIssueOptionViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView){
    companion object : ReportIssueOptionViewHolderFactory()

    var order: Order? = null
        /**
         * Set only by bind; stays null until the first bind.
         */
        private set

    init {
        val button = itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_items_footer_report_an_issue)
        button.setOnClickListener(ReportIssueOptionClickListener(this))
    }

    private fun bindOrderHeader(data: ReportIssuePreviousOrdersModelOrderDataBasedOnUi){
        // A null display id shows as an empty string.
        val displayId = data.order.mDisplayId?: ""
        val timestamp = data.timeStamp
        bindOrderHeader(displayId, timestamp, itemView)
    }

    fun bind(data: ReportIssuePreviousOrdersModelBasedOnUi){
        // Throws ClassCastException if an order row carries other data.
        val orderData = data.data as ReportIssuePreviousOrdersModelOrderDataBasedOnUi
        order = orderData.order
        bindOrderHeader(orderData)
        bindOrderItems(itemView, orderData.order)
    }
}
