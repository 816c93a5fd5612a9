/*
 * Posts a ReportIssueHomeOptionsSelectedEvent on the default EventBus with the option its
 * HeaderOptionHolder last bound; a tap before bind throws NullPointerException.
 */
package com.melrelin.mom.ui.account.reportIssue.options.items

import android.view.View
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeOptionsSelectedEvent
import org.greenrobot.eventbus.EventBus

internal class HeaderOptionClickListener(private val holder: HeaderOptionHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault()
            .post(ReportIssueHomeOptionsSelectedEvent(holder.option!!))
    }
}
