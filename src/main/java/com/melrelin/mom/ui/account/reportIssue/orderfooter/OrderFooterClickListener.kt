/*
 * Handles a tap on an order's report-an-issue link by logging the bound order's display id to
 * analytics, then posting a ReportIssueHomeCurrentOrderOptionSelectedEvent that carries that
 * order.
 */
package com.melrelin.mom.ui.account.reportIssue.orderfooter

import android.view.View
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeCurrentOrderOptionSelectedEvent
import com.melrelin.mom.utils.CleverTapUtil
import org.greenrobot.eventbus.EventBus

internal class OrderFooterClickListener(
    private val holder: OrderFooterHolder,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {

        CleverTapUtil.getInstance(view.context)
            .reportIssueCurrentOrder(holder.order!!.mDisplayId)

        EventBus.getDefault()
            .post(ReportIssueHomeCurrentOrderOptionSelectedEvent(order = holder.order!!))
    }
}
