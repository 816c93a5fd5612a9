/*
 * Inflates the order-items loading shimmer card and wraps it in an OrderShimmerCardViewHolder,
 * whose companion keeps one shared instance of this factory.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.shimmer

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrelin.mom.R

class OrderShimmerCardFactory internal constructor(){

    fun createViewHolder(parent: ViewGroup) : OrderShimmerCardViewHolder {
        val inflater = LayoutInflater.from(parent.getContext());
        val root = inflater.inflate(R.layout.view_report_issue_order_items_loading_shimmer_card, parent, false);
        return OrderShimmerCardViewHolder(root);
    }
}
