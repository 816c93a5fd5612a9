package com.melrelin.mom.ui.account.reportIssue.utils.config

import com.google.gson.Gson
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.AppTicketCreationModel
import com.melrelin.mom.utils.AppConfigration.PropertyListener

// Parses the config JSON into an AppTicketCreationModel and hands it to the callback.
internal class AppTicketCreationListener(
    private val callback: (AppTicketCreationModel) -> Unit
) : PropertyListener {
    override fun onResult(s: String?) {
        // Gson returns null for a null or empty s, and that null is passed on to callback.
        val model = Gson().fromJson(s, AppTicketCreationModel::class.java)
        callback(model)
    }
}
