/*
 * Handles the loaded configuration. A null config is ignored and nothing is shown. Otherwise the
 * config is stored in the report-issue session, and the presenter picks one of two display paths.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueSession
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory

import kotlin.jvm.internal.Ref

internal class ConfigCallback(
    private val controller: ReportIssuePresenter2,
    private val listWrapper: Ref.ObjectRef<ArrayList<ReportIssueModelBasedOnUi>>
) : (ReportIssueConfigModel?) -> Unit {

    override fun invoke(p1: ReportIssueConfigModel?) {
        if (p1 != null) {
            // This list is passed to isAllSubCategoriesMatched and then to the chosen path, so
            // whatever that check leaves in it reaches the display step.
            var reasonIds = ArrayList<ReportIssueConfigModelDetailSubCategory>()
            ReportIssueSession.getInstance()?.configModel = p1
            // When the check passes, help options and reported issues are shown directly;
            // otherwise current-order help is loaded first. Both paths pass true as the last
            // argument.
            if (controller.isAllSubCategoriesMatched(p1, reasonIds)) {
                controller.showHelpOptionsAndReportedIssues(p1, listWrapper.element, reasonIds, true)
            } else {
                controller.loadCurrentOrderHelpAndShowOptions(p1, listWrapper.element, reasonIds, true)
            }
        }
    }
}
