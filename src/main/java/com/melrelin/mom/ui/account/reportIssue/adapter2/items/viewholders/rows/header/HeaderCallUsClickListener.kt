/*
 * Handles taps on the header's call-us button: it records existingIssueCallUs through
 * CleverTapUtil and posts the header model's phoneNumber as a ReportIssueHomeCallSupportEvent.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header

import android.view.View

import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeCallSupportEvent
import com.melrelin.mom.utils.CleverTapUtil

import org.greenrobot.eventbus.EventBus

class HeaderCallUsClickListener(
        private val holder: HeaderWithCallUsViewHolder,
        private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CleverTapUtil.getInstance(itemView.context ).existingIssueCallUs()
        // model is set only by HeaderWithCallUsViewHolder.bind; a tap before bind throws on the
        // !!.
        EventBus.getDefault().post(ReportIssueHomeCallSupportEvent(holder.model!!.phoneNumber));
    }
}
