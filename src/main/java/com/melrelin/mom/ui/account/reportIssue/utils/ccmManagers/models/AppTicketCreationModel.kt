/*
 * Data holder for a fallback-to-old-flow flag and an account report-issue text.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models

data class AppTicketCreationModel(
    var fallback_to_old_flow: Boolean,
    var account_report_issue_text: String
)
