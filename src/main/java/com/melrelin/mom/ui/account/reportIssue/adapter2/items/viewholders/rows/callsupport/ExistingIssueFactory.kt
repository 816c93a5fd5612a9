/*
 * Inflates the already-reported-issue row layout and returns an ExistingIssueViewHolder for it;
 * that holder's companion keeps one shared instance of this factory.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrelin.mom.R

class ExistingIssueFactory internal constructor(){

    fun createViewHolder(parent: ViewGroup) : ExistingIssueViewHolder {
        val inflater = LayoutInflater.from(parent.getContext());
        val root = inflater.inflate(R.layout.view_report_issue_options_already_reported_issue, parent, false);
        return ExistingIssueViewHolder(root);
    }
}
