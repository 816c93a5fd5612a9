/*
 * Holds an ArrayList of previous-order models; changing the list later changes equality and
 * hashCode.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrders.events

import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelBasedOnUi

data class ReportIssuePreviouslyCompletedOrdersEvent(
        var completedOrdersModelBasedOnUiList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>
)
