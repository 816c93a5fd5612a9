/*
 * Handles the call-us tap on an existing-issue row: it records existingIssueCallUs through
 * CleverTapUtil, then posts the ticket's supportPhone as a ReportIssueHomeCallSupportEvent.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport

import android.view.View

import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeCallSupportEvent
import com.melrelin.mom.utils.CleverTapUtil

import org.greenrobot.eventbus.EventBus

class ExistingIssueCallUsClickListener(
        private val holder: ExistingIssueViewHolder,
        private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CleverTapUtil.getInstance(itemView.context ).existingIssueCallUs()
        // Both the ticket set by bind and its supportPhone must be non-null, or the !! throws.
        EventBus.getDefault().post(ReportIssueHomeCallSupportEvent(holder.ticket!!.supportPhone!!));
    }
}
