/*
 * Builds the rows for the help list, turns a loaded configuration into category rows and publishes
 * category selections on the default EventBus. The view first gets placeholder rows from
 * buildHelpItems. loadConfig hands the key to the imported loadConfig helper, and its callback
 * passes a non-null model to applyConfig, which stores it and pushes fresh rows to the view.
 * onCategorySelected reads the stored model, so it needs a config to have been applied first.
 */
package com.melrelin.mom.ui.account.reportIssue.helpScreen

import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.ui.account.reportIssue.help.event.ReportIssueHelpActionEvent
import com.melrelin.mom.ui.account.reportIssue.help.models.ReportIssueHelpModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.config.loadConfig
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetails
import org.greenrobot.eventbus.EventBus

/**
 * Presenter implementation for the Report Issue module.
 */
class ReportIssuePresenterImpl(private val view: ReportIssueHelpView) :
    BasePresenter(), ReportIssuePresenter {

    /**
     * Set only by applyConfig; stays null until a config arrives.
     */
    private var configModel : ReportIssueConfigModel? = null



    /**
     * Adds shimmer placeholders + end view into [list].
     */
    private fun addShimmerPlaceholders(list: ArrayList<ReportIssueHelpModelBasedOnUi>): ArrayList<ReportIssueHelpModelBasedOnUi> {
        // Five shimmer rows plus the end row give six rows in the first list.
        val shimmerCount = 5
        repeat(shimmerCount) { addShimmerItem(list) }
        addEndItem(list)
        return list
    }

    /** Applies config details into UI option items. */
    private fun applyConfig(model: ReportIssueConfigModel) {
        configModel = model
        val updated = arrayListOf<ReportIssueHelpModelBasedOnUi>()
        // Builds a new list, so the shimmer rows are gone: a config with three details becomes
        // three option rows plus one end row.
        model.details.forEach { detail ->
            updated.add(
                ReportIssueHelpModelBasedOnUi(
                    type = ReportIssueHelpModelBasedOnUi.OPTION_ITEM,
                    data = detail
                )
            )
        }
        addEndItem(updated)
        view.showHelpItems(updated)
    }

    private fun addEndItem(list: ArrayList<ReportIssueHelpModelBasedOnUi>) {
        list.add(ReportIssueHelpModelBasedOnUi(type = ReportIssueHelpModelBasedOnUi.END_VIEW, data = null))
    }

    private fun addShimmerItem(list: ArrayList<ReportIssueHelpModelBasedOnUi>) {
        list.add(ReportIssueHelpModelBasedOnUi(type = ReportIssueHelpModelBasedOnUi.OPTION_ITEMS_LOADING_SHIMMER_VIEW, data = null))
    }

    override fun buildHelpItems(): ArrayList<ReportIssueHelpModelBasedOnUi> {
        val items = arrayListOf<ReportIssueHelpModelBasedOnUi>()
        return addShimmerPlaceholders(items)
    }

    override fun onCategorySelected(
        categoryDetail: ReportIssueConfigModelDetails,
        category: ReportIssueConfigModelDetailSubCategory?,
        orderId: String?
    ) {
        // configModel!! throws if this is called before any config was applied.
        EventBus.getDefault().post(ReportIssueHelpActionEvent(configModel!!, categoryDetail, category, orderId))
    }

    override fun loadConfig(configKey: String) {
        // With the trailing lambda this call resolves to the imported helper, not to this member;
        // a null result leaves the shimmer rows showing.
        loadConfig(configKey) {
            it?.let { applyConfig(it) }
        }
    }
}
