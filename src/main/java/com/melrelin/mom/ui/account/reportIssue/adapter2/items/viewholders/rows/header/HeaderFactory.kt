/*
 * Inflates the plain header layout and wraps it in a HeaderViewHolder, whose companion keeps one
 * shared instance of this factory.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrelin.mom.R

class HeaderFactory internal constructor(){

    fun createViewHolder(parent: ViewGroup) : HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.getContext());
        val root = inflater.inflate(R.layout.view_report_issue_option_items_header, parent, false);
        return HeaderViewHolder(root);
    }
}
