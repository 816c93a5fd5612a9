/*
 * A Runnable that passes a prepared list to the presenter's showItems, so the display step can be
 * queued as a task.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi

internal class ListUpdateTask(
    private val controller: ReportIssuePresenter2,
    private val list: ArrayList<ReportIssueModelBasedOnUi>
) : Runnable {

    override fun run() {
        controller.showItems(list)
    }
}
