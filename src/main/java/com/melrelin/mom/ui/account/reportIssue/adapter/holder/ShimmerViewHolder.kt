/*
 * Creates the placeholder holder for the loading view type. It has no bind method, and the adapter
 * never binds it.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R

class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): ShimmerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_report_issue_help_shimmer_loading, parent, false)
            return ShimmerViewHolder(view)
        }
    }

}
