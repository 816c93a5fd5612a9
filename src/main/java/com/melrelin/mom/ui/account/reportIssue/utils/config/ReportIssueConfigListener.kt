package com.melrelin.mom.ui.account.reportIssue.utils.config

import com.google.gson.Gson
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel
import com.melrelin.mom.utils.AppConfigration.PropertyListener

// Parses the config JSON into a ReportIssueConfigModel and hands it to the callback.
internal class ReportIssueConfigListener(
    private val callback: (ReportIssueConfigModel) -> Unit
) : PropertyListener {
    override fun onResult(s: String?) {
        // A null or empty s makes Gson return null, and callback receives that null as it is.
        val model = Gson().fromJson(s, ReportIssueConfigModel::class.java)
        callback(model)
    }
}
