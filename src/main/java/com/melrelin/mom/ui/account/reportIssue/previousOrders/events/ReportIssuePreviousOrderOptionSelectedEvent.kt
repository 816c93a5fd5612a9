/*
 * Wraps one Order in a mutable value with structural equality.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrders.events

import com.melrelin.mom.models.Order

data class ReportIssuePreviousOrderOptionSelectedEvent(
        var order: Order
)
