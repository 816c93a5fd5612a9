/*
 * Holder for the options loading placeholder card; it binds no data and sets no listeners.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.shimmer

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ShimmerCardViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val singleton = ShimmerCardFactory();
    }
}
