/*
 * Holds one option: an id, text, optional description and untyped payload.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

data class ReportIssueHomeOptionBasedOnUi(
    var id: Int, var value: String, var description: String? = null,
    var data: Any? = null
)
