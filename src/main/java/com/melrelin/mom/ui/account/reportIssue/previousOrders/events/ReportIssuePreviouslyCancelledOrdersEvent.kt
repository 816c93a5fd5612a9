/*
 * Wraps an ArrayList of previous-order models; equality and hashCode follow the list's current
 * contents.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrders.events

import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelBasedOnUi

data class ReportIssuePreviouslyCancelledOrdersEvent(
        var cancelledOrdersModelBasedOnUiList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>
)
