/*
 * Carries a single phone number string as the event payload.
 */
package com.melrelin.mom.ui.account.reportIssue.home.events

data class ReportIssueHomeCallSupportEvent(
    var phoneNumber: String
)
