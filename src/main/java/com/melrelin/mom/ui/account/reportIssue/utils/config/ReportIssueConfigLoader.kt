/*
 * Fetches report-issue settings from the MyraConfig singleton by key; each loader passes a
 * listener that parses the returned JSON with Gson and hands the model to the caller's callback.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.config

import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.AppTicketCreationModel
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.utils.AppConfigration.MyraConfig

/**
 * Needs its own listener because this value parses into AppTicketCreationModel rather than
 * ReportIssueConfigModel.
 */
fun loadAppTicketCreation(callback: (AppTicketCreationModel) -> Unit) {
    MyraConfig.getInstance().getConfigValueString(
        MyraConfig.CONFIG_APP_TICKET_CREATION,
        AppTicketCreationListener(callback)
    )
}

/**
 * Current- and past-order help both go through loadConfig and differ only in the config key.
 */
fun loadCurrentOrderHelp(callback: (ReportIssueConfigModel) -> Unit) {
    loadConfig(MyraConfig.CONFIG_CURRENT_ORDER_HELP_V4, callback)
}

fun loadPastOrderHelp(callback: (ReportIssueConfigModel) -> Unit) {
    loadConfig(MyraConfig.CONFIG_PAST_ORDER_HELP_V2, callback)
}

// Fetches the remote config value for the given key and parses it as a report-issue config.
fun loadConfig(configKey: String, callback: (ReportIssueConfigModel) -> Unit) {
    MyraConfig.getInstance().getConfigValueString(
        configKey,
        ReportIssueConfigListener(callback)
    )
}
