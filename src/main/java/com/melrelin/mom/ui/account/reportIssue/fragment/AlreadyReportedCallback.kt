/*
 * Builds the report-issue list once the already-reported tickets arrive. It resets the shared list
 * in adapterRef, adds the reported tickets and dividers when there are any, then fetches current
 * orders. Current-order items and help options are appended inside that second callback, and only
 * then is the list posted at position 0.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory

import kotlin.jvm.internal.Ref

internal class AlreadyReportedCallback(
    private val controller: ReportIssuePresenter2,
    private val adapterRef: Ref.ObjectRef<ArrayList<ReportIssueModelBasedOnUi>>,
    private val config: ReportIssueConfigModel,
    private val isCcmFetchedFromCache: Boolean,
    private val reasonIds: ArrayList<ReportIssueConfigModelDetailSubCategory>
) : (ReportIssueModelAlreadyReportedIssueResponse) -> Unit {

    override fun invoke(p1: ReportIssueModelAlreadyReportedIssueResponse) {
        // A fresh list replaces the old one, so items from an earlier load do not remain.
        adapterRef.element = ArrayList<ReportIssueModelBasedOnUi>()
        if (p1.tickets.isNotEmpty()) {
            controller.addReportedIssues(
                p1,
                adapterRef.element,
                config,
                isCcmFetchedFromCache
            )
            // This adds eight dividers, one per pass over 1..8, and only when tickets exist.
            for (i in 1..8) {
                controller.addDivider(adapterRef.element)
            }
        }

        controller.fetchCurrentOrders { currentOrdersResponse ->
            controller.addCurrentOrderItems(currentOrdersResponse.mCurrentOrders, adapterRef.element)
            controller.addHelpOptions(config, reasonIds, adapterRef.element)
            controller.postItemsOnUiThreadAt(adapterRef.element, 0)
        }

    }
}
