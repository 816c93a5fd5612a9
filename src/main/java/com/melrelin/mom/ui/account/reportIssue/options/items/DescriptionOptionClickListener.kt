/*
 * Posts a ReportIssueHomeOptionsSelectedEvent on the default EventBus carrying the option its
 * holder last bound; tapping before bind has run throws NullPointerException.
 */
package com.melrelin.mom.ui.account.reportIssue.options.items

import android.view.View
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeOptionsSelectedEvent
import org.greenrobot.eventbus.EventBus

internal class DescriptionOptionClickListener(private val holder: DescriptionOptionHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault()
            .post(ReportIssueHomeOptionsSelectedEvent(holder.option!!))
    }
}
