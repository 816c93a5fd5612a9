/*
 * Supplies the two tabs of the issue-reporting pager: position 0 builds the previously-completed
 * fragment and any other position the cancelled one, so with a count of 2, position 1 is
 * cancelled.
 */
package com.melrelin.mom.ui.account.reportIssue.tabs.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melrelin.mom.ui.account.reportIssue.cancelled.CancelledOrdersFragment
import com.melrelin.mom.ui.account.reportIssue.previouslyCompleted.PreviouslyCompletedOrdersFragment

class ReportIssuePagerAdapter(fragmentManager: FragmentManager):
    FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment = when(position){
        0-> PreviouslyCompletedOrdersFragment.factory.create()
        else -> CancelledOrdersFragment.create()
    }

    override fun getCount(): Int = 2
}
