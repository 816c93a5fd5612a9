/*
 * Turns a tap on the call-us row into a ReportIssueHomeCallSupportEvent posted on the default
 * EventBus.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport

import android.view.View

import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeCallSupportEvent

import org.greenrobot.eventbus.EventBus

class CallSupportClickListener(
    private val holder: CallUsViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the number when the tap happens, so it follows the latest bind; a tap before any
        // bind throws on the !!.
        EventBus.getDefault().post(ReportIssueHomeCallSupportEvent(holder.phoneNumber!!));
    }
}
