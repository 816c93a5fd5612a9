/*
 * Inflates the options-list loading shimmer card and wraps it in a ShimmerCardViewHolder, whose
 * companion keeps one shared instance of this factory.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.shimmer

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrelin.mom.R

class ShimmerCardFactory internal constructor(){

    fun createViewHolder(parent: ViewGroup) : ShimmerCardViewHolder {
        val inflater = LayoutInflater.from(parent.getContext());
        val root = inflater.inflate(R.layout.view_report_issue_options_item_loading_shimmer_card, parent, false);
        return ShimmerCardViewHolder(root);
    }
}
