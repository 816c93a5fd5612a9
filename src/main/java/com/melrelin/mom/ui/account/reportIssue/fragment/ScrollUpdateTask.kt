/*
 * A Runnable that shows the given list through the presenter, then scrolls to scrollIdx. Scrolling
 * comes second so that the index refers to the newly shown items.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi

internal class ScrollUpdateTask(
    private val controller: ReportIssuePresenter2,
    private val list: ArrayList<ReportIssueModelBasedOnUi>,
    private val scrollIdx: Int
) : Runnable {

    override fun run() {
        controller.showItems(list)
        controller.mView.scrollToPosition(scrollIdx)
    }
}
