/*
 * Pairs an Order with a timestamp string as one mutable value.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

import com.melrelin.mom.models.Order

data class ReportIssueModelOrderDataBasedOnUi(
        var order: Order,
        var timeStamp: String
)
