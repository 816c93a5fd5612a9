/*
 * Renders a mixed list of report-issue rows where each model's type picks the row layout. The
 * fragment pushes new lists through updateItems, getItemViewType reads the type,
 * onCreateViewHolder maps it to a holder, and only order rows get data in onBindViewHolder; the
 * loading, empty and end rows are fixed layouts.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders.CancelledOrdersEmptyViewHolder
import com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders.CompletedOrdersEmptyViewHolder
import com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders.ReportIssueOptionViewHolder
import com.melrelin.mom.ui.account.reportIssue.utils.shimmer.LoadingShimmerViewHolder
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder

/**
 * updateItems clears and refills this constructor list, so it is shared with whoever passed it in.
 */
class ReportIssuePreviousOrdersAdapter(
    private var reportIssuePreviousOrdersModelBasedOnUiList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copies into the adapter's own list and redraws every row; passing that same list instance
     * would clear it before copying and leave it empty.
     */
    fun updateItems(reportIssuePreviousOrdersModelBasedOnUiList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>) {
        this.reportIssuePreviousOrdersModelBasedOnUiList.clear()
        this.reportIssuePreviousOrdersModelBasedOnUiList.addAll(reportIssuePreviousOrdersModelBasedOnUiList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reportIssuePreviousOrdersModelBasedOnUiList.count()

    override fun getItemViewType(position: Int): Int = reportIssuePreviousOrdersModelBasedOnUiList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when(viewType){
            ReportIssuePreviousOrdersModelBasedOnUi.ORDER_ITEMS_LOADING_SHIMMER_VIEW-> LoadingShimmerViewHolder.createViewHolder(parent)
            ReportIssuePreviousOrdersModelBasedOnUi.ORDER_ITEM-> ReportIssueOptionViewHolder.createViewHolder(parent)
            ReportIssuePreviousOrdersModelBasedOnUi.EMPTY_VIEW_COMPLETED_ORDERS-> CompletedOrdersEmptyViewHolder.createViewHolder(parent)
            ReportIssuePreviousOrdersModelBasedOnUi.EMPTY_VIEW_CANCELLED_ORDER-> CancelledOrdersEmptyViewHolder.createViewHolder(parent)
            else -> MyraRecyclerViewEndViewCardViewHolder.create(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holders show static content and need no binding.
        when(holder){
            is ReportIssueOptionViewHolder -> holder.bind(reportIssuePreviousOrdersModelBasedOnUiList[position])
        }
    }
}
