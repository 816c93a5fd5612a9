/*
 * Shared stateless click listener that posts a ShowHomeScreenEvent each time a view using it is
 * clicked.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.holders

import android.view.View
import com.melrelin.mom.utils.events.ShowHomeScreenEvent
import org.greenrobot.eventbus.EventBus

internal object ShowHomeScreenClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(ShowHomeScreenEvent())
    }
}
