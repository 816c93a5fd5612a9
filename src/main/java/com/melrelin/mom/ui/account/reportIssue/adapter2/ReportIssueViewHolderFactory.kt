/*
 * Maps each report-issue view type to a concrete ViewHolder and binds a row model to whichever
 * holder RecyclerView hands back. createViewHolder picks a holder by comparing viewType with
 * constants on ReportIssueModelBasedOnUi in order, and falls back to an end-view card for any
 * value it does not know. bindViewHolder dispatches on the holder's runtime class instead of the
 * view type. A created holder therefore receives data only if its class also appears there.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport.CallUsViewHolder
import com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport.ExistingIssueViewHolder
import com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header.HeaderViewHolder
import com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header.HeaderWithCallUsViewHolder
import com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.shimmer.OrderShimmerCardViewHolder
import com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.shimmer.ShimmerCardViewHolder
import com.melrelin.mom.ui.account.reportIssue.options.items.DescriptionOptionHolder
import com.melrelin.mom.ui.account.reportIssue.options.items.HeaderOptionHolder
import com.melrelin.mom.ui.account.reportIssue.options.items.PlainOptionHolder
import com.melrelin.mom.ui.account.reportIssue.orderfooter.OrderFooterHolder
import com.melrelin.mom.ui.account.reportIssue.utils.shimmer.LoadingShimmerViewHolder
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.utils.commons.divider.MyraRecyclerViewDividerViewHolder
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder

class ReportIssueViewHolderFactory {
    fun bindViewHolder(holder: RecyclerView.ViewHolder?, reportIssueModelBasedOnUi: ReportIssueModelBasedOnUi) {
        // Branches are tried in order, so a holder that is an instance of more than one listed
        // class is bound by the first match. A null holder, or one matching no branch, is left
        // unbound, because this when has no else branch.
        when(holder) {
            is HeaderViewHolder -> holder.bind(reportIssueModelBasedOnUi)
            is HeaderWithCallUsViewHolder -> holder.bind(reportIssueModelBasedOnUi)
            is ExistingIssueViewHolder -> holder.bind(reportIssueModelBasedOnUi)
            is CallUsViewHolder -> holder.bind(reportIssueModelBasedOnUi)
            is OrderFooterHolder -> holder.bind(reportIssueModelBasedOnUi)
            is PlainOptionHolder -> holder.bind(reportIssueModelBasedOnUi)
            is HeaderOptionHolder -> holder.bind(reportIssueModelBasedOnUi)
            is DescriptionOptionHolder-> holder.bind(reportIssueModelBasedOnUi)
        }
    }

    /**
     * parent is nullable, but every branch asserts it with !!, so a null parent throws
     * NullPointerException whatever viewType is passed.
     */
    fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        // The comparisons run from top to bottom and the first equal constant wins. If two
        // constants shared a value, the later branch would never be reached.
        return if (viewType == ReportIssueModelBasedOnUi.ORDER_ITEMS_WITH_HEADER_LOADING_SHIMMER_VIEW) {
            OrderShimmerCardViewHolder.singleton.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.ORDER_ITEMS_WITHOUT_HEADER_LOADING_SHIMMER_VIEW) {
            LoadingShimmerViewHolder.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.OPTION_ITEMS_LOADING_SHIMMER_VIEW) {
            ShimmerCardViewHolder.singleton.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.OPTION_ITEM_HEADER) {
            HeaderViewHolder.singleton.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.OPTION_ITEM_HEADER_WITH_CALL_BUTTON) {
            HeaderWithCallUsViewHolder.singleton.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.ALREADY_REPORTED_ISSUE) {
            ExistingIssueViewHolder.singleton.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.ALREADY_REPORTED_ISSUE_CALL_US_BUTTON) {
            CallUsViewHolder.singleton.createViewHolder(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.ORDER_ITEM) {
            OrderFooterHolder.create(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.OPTION_ITEM) {
            PlainOptionHolder.create(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.OPTION_ITEM_WITH_DIVIDER) {
            HeaderOptionHolder.create(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.OPTION_ITEM_WITH_DESCRIPTION) {
            DescriptionOptionHolder.create(parent!!)
        } else if (viewType == ReportIssueModelBasedOnUi.DIVIDER) {
            MyraRecyclerViewDividerViewHolder.create(parent!!)
        } else {
            // Any viewType equal to none of the constants above gets an end-view card, so an
            // unmapped type raises no error.
            MyraRecyclerViewEndViewCardViewHolder.create(parent!!)
        }

    }
}
