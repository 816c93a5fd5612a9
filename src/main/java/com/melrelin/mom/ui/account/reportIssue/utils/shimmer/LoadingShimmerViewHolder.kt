/*
 * Holds a loading placeholder card in a RecyclerView. The companion factory inflates the card into
 * the parent without attaching it, because RecyclerView attaches its rows itself.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.shimmer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R

class LoadingShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object LoadingShimmerFactory {
        fun createViewHolder(parent: ViewGroup): LoadingShimmerViewHolder = LoadingShimmerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_report_issue_order_items_without_header_loading_shimmer_card, parent, false)
        )
    }
}
