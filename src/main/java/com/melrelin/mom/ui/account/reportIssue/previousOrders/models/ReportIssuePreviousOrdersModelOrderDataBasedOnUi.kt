/*
 * Holds an Order with a timestamp string; both fields are mutable.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrders.models

import com.melrelin.mom.models.Order

data class ReportIssuePreviousOrdersModelOrderDataBasedOnUi(var order: Order, var timeStamp: String)
