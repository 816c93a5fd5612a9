/*
 * Holds one report-issue category: its message, chat flag, optional action and sub-category list.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models

data class ReportIssueConfigModelDetails(
    var action: String?,
    var categoryName: String,
    var chat_enabled: Boolean,
    var issue_msg: String,
    var sub_categories: java.util.ArrayList<ReportIssueConfigModelDetailSubCategory>
)
