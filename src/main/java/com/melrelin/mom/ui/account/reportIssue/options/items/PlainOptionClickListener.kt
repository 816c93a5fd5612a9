/*
 * Posts a ReportIssueHomeOptionsSelectedEvent on the default EventBus with the option its
 * PlainOptionHolder last bound; tapping before bind throws NullPointerException.
 */
package com.melrelin.mom.ui.account.reportIssue.options.items

import android.view.View
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeOptionsSelectedEvent
import org.greenrobot.eventbus.EventBus

internal class PlainOptionClickListener(private val holder: PlainOptionHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault()
            .post(ReportIssueHomeOptionsSelectedEvent(holder.option!!))
    }
}
