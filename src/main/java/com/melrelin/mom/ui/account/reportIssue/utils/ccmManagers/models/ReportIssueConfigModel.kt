/*
 * Data holder for report-issue config: detail entries, optional texts and reason ids, a phone
 * number and an optional general-issue category.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models

data class ReportIssueConfigModel(
    var details: ArrayList<ReportIssueConfigModelDetails>,
    var general_issue_text: String?,
    var general_issue_text_category: ReportIssueConfigModelDetailSubCategory?,
    var phoneNo: String,
    var previous_order_issue_text: String?,
    var reported_issue_text: String?,
    var other_issue_reason_ids: ArrayList<Int>?,
    var report_issue_text: String?
) {

    /**
     * The private setters let code outside the companion read these codes but not change them.
     */
    companion object {
        var PREVIOUS_ORDER_ISSUE = 1
            private set


        var GENERAL_ISSUE = 2
            private set


        var GENERAL_ISSUE_INDEXED = 3
            private set


        var LEGAL = 4
            private set
    }

}
