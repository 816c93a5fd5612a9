/*
 * Mutable data holder for one sub-category of a report-issue category, with its reason, message,
 * status and chat and call-us flags.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models

data class ReportIssueConfigModelDetailSubCategory(
    var priority: Int,
    var reason_id: Int,
    var type: String,
    var status: Int,
    var source: Int,
    var issue_msg: String?,
    var categoryName: String?,
    var reason_text: String?,
    var is_chat_enabled: Boolean,
    var show_call_us_button: Boolean
)
