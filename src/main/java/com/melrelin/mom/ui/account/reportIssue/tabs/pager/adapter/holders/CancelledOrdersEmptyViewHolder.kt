/*
 * Holds the static empty-state row for cancelled orders; its companion provides createViewHolder
 * for the adapter.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CancelledOrdersEmptyViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView) {

    companion object : CancelledOrdersEmptyViewHolderFactory()
}
