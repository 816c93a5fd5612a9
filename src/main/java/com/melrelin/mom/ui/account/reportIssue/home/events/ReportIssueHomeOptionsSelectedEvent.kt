/*
 * Wraps one home option model as an event payload, and data-class equality compares that wrapped
 * option.
 */
package com.melrelin.mom.ui.account.reportIssue.home.events

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueHomeOptionBasedOnUi

data class ReportIssueHomeOptionsSelectedEvent(
    var reportIssueHomeOptionBasedOnUi: ReportIssueHomeOptionBasedOnUi
)
