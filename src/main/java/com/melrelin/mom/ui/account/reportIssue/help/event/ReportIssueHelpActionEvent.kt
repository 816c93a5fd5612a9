/*
 * Carries one help selection: the whole config, the chosen category detail, an optional
 * subcategory and an optional order id.
 */
package com.melrelin.mom.ui.account.reportIssue.help.event

import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetails

/**
 * orderId defaults to null, so callers without an order can leave it out.
 */
data class ReportIssueHelpActionEvent(
    var reportIssueConfigModel: ReportIssueConfigModel,
    var categoryDetail: ReportIssueConfigModelDetails,
    var subCategoryDetail: ReportIssueConfigModelDetailSubCategory?,
    var orderId: String? = null
)
