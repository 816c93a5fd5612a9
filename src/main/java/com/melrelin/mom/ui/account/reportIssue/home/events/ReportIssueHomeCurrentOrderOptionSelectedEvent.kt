/*
 * Wraps one Order as the payload of a current-order selection event.
 */
package com.melrelin.mom.ui.account.reportIssue.home.events

import com.melrelin.mom.models.Order

data class ReportIssueHomeCurrentOrderOptionSelectedEvent(
    var order: Order
)
