/*
 * Completes the selected reasons from a second config, then shows the help options. For each id in
 * baseConfig.other_issue_reason_ids that is not yet in selectedReasonIds, every sub-category in
 * the received config with that reason_id is appended. A null config skips everything, including
 * the display call.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory

internal class ReasonFilterCallback(
    private val controller: ReportIssuePresenter2,
    private val baseConfig: ReportIssueConfigModel,
    private val selectedReasonIds: ArrayList<ReportIssueConfigModelDetailSubCategory>,
    private val listWrapper: ArrayList<ReportIssueModelBasedOnUi>,
    private val isReported: Boolean
) : (ReportIssueConfigModel?) -> Unit {

    override fun invoke(p1: ReportIssueConfigModel?) {
        if (p1 != null) {
            // If other_issue_reason_ids is null, nothing is added, but the display call still
            // runs.
            baseConfig.other_issue_reason_ids?.forEach {
                var obj = selectedReasonIds.find { reason -> reason.reason_id.equals(it) }
                // Example: ids [a, b] with a already selected. Only b is searched, and if two
                // sub-categories carry b, both are added, because the loop does not stop at the
                // first match.
                if (obj == null) {
                    p1.details.forEach { cat ->
                        cat.sub_categories.forEach { sub ->
                            if (sub.reason_id.equals(it)) {
                                selectedReasonIds.add(sub)
                            }
                        }
                    }
                }
            }

            // The display uses baseConfig, not the received config, which only supplies extra
            // sub-categories. selectedReasonIds has been changed in place.
            controller.showHelpOptionsAndReportedIssues(baseConfig, listWrapper, selectedReasonIds, isReported)
        }
    }
}
