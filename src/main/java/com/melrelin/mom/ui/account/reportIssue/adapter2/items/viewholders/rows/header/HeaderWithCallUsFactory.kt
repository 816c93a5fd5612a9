/*
 * Inflates the header layout with a call-us button and returns a HeaderWithCallUsViewHolder, which
 * keeps one shared instance of this factory in its companion.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrelin.mom.R

class HeaderWithCallUsFactory internal constructor(){

    fun createViewHolder(parent: ViewGroup) : HeaderWithCallUsViewHolder {
        val inflater = LayoutInflater.from(parent.getContext());
        val root = inflater.inflate(R.layout.view_report_issue_option_items_header_with_call_button, parent, false);
        return HeaderWithCallUsViewHolder(root);
    }
}
