/*
 * Handles an order row's report button by logging the click to analytics and posting the order on
 * EventBus, reading holder.order at click time so it follows the latest bind.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.View
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssuePreviousOrderOptionSelectedEvent
import com.melrelin.mom.utils.CleverTapUtil
import org.greenrobot.eventbus.EventBus

internal class ReportIssueOptionClickListener(private val holder: ReportIssueOptionViewHolder):
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any status other than cancelled counts as Completed; a click before bind throws.
        val status = if(holder.order!!.mStatusId== Order.STATUS_CANCELLED)
            "Cancelled"
        else
            "Completed"
        CleverTapUtil.getInstance().reportIssuePreviousOrder(holder.order!!.mDisplayId, status)
        EventBus.getDefault().post(ReportIssuePreviousOrderOptionSelectedEvent(holder.order!!))
    }
}
