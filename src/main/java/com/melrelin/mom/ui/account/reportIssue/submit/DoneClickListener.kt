/*
 * On click, records the done analytics event and posts a ShowHomeScreenEvent on the default
 * EventBus. Whichever subscriber handles that event does the screen change.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.view.View
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.events.ShowHomeScreenEvent
import org.greenrobot.eventbus.EventBus

class DoneClickListener(val fragment: ReportIssueSubmitFormFragment) : View.OnClickListener {
    override fun onClick(v: View?) {

        CleverTapUtil.getInstance(fragment.context).finalReportIssueDone()
        EventBus.getDefault().post(ShowHomeScreenEvent())

    }
}
