/*
 * View holder for a row that shows an issue the user has already reported. The init block wires
 * one ExistingIssueCallUsClickListener to the call-us text view. bind casts model.data to a
 * ticket, keeps it for that listener and writes the ticket's subject and subjectDescription into
 * the title and description views.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponseTicket
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.views.MyraTextView

class ExistingIssueViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val singleton = ExistingIssueFactory();
    }
    init {
        // Wired once at creation; because the listener reads holder.ticket at click time,
        // rebinding needs no new listener.
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_options_already_reported_issue_call_us).setOnClickListener(
                ExistingIssueCallUsClickListener(
                        this,
                        itemView
                )
        );
    }

    var ticket: ReportIssueModelAlreadyReportedIssueResponseTicket? = null
        private set;

    fun bind(model: ReportIssueModelBasedOnUi) {
        // The cast is to a non-null type, so null or other data throws here, and after it the
        // apply block below always runs.
        ticket = model.data as ReportIssueModelAlreadyReportedIssueResponseTicket;
        ticket?.apply {
            itemView.findViewById<MyraTextView>(R.id.tv_report_issue_options_already_reported_issue_title).setText( this.subject );
            itemView.findViewById<MyraTextView>(R.id.tv_report_issue_options_already_reported_issue_description).setText( this.subjectDescription );
        }
    }
}
