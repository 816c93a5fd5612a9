/*
 * View contract that receives the rows the help list shows, on a bottom-dialog host.
 */
package com.melrelin.mom.ui.account.reportIssue.helpScreen

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.ui.account.reportIssue.help.models.ReportIssueHelpModelBasedOnUi

interface ReportIssueHelpView: BottomDialogHost {
    fun showHelpItems(items: ArrayList<ReportIssueHelpModelBasedOnUi>)
}
