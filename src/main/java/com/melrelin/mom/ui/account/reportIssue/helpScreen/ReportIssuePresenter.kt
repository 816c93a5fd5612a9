package com.melrelin.mom.ui.account.reportIssue.helpScreen

import com.melrelin.mom.base.LifecycleHandler
import com.melrelin.mom.ui.account.reportIssue.help.models.ReportIssueHelpModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetails

/**
 * Presenter contract for the "Report Issue" (Help) module.
 *
 * MVP LAYER: presenter
 * Responsibilities:
 * - Provide initial UI items (shimmer placeholders + end view)
 * - Load Report Issue config from CCM
 * - Transform config model into UI items
 * - Handle category selection events
 */
interface ReportIssuePresenter : LifecycleHandler {

    /** Builds the initial list of UI items (shimmer + end view). */
    fun buildHelpItems(): ArrayList<ReportIssueHelpModelBasedOnUi>

    /** Loads Report Issue configuration from CCM via configKey. */
    fun loadConfig(configKey: String)

    /**
     * Fired when a category/sub-category is selected.
     */
    fun onCategorySelected(
        category: ReportIssueConfigModelDetails,
        subCategory: ReportIssueConfigModelDetailSubCategory?,
        orderId: String?
    )
}
