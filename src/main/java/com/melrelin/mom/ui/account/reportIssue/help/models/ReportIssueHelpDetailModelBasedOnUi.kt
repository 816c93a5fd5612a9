/*
 * Pairs an untyped payload with a mutable expand flag for a help detail row.
 */
package com.melrelin.mom.ui.account.reportIssue.help.models

data class ReportIssueHelpDetailModelBasedOnUi(
    var shouldExpand: Boolean,
    var data: Any?
)
