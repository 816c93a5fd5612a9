/*
 * Keeps one process-wide ReportIssueSession that holds the report-issue config. getInstance
 * returns null until createInstance runs and again after clearInstance.
 */
package com.melrelin.mom.ui.account.reportIssue.utils

import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModel

class ReportIssueSession {

    var configModel: ReportIssueConfigModel? = null

    companion object {
        private var instance: ReportIssueSession? = null

        fun clearInstance() {
            instance?.apply { clearConfigModel() }
            instance = null
        }

        fun getInstance(): ReportIssueSession? {
            return instance
        }

        /**
         * Each call replaces any earlier instance, so an earlier configModel is dropped.
         */
        fun createInstance(): ReportIssueSession {
            instance = ReportIssueSession()
            return instance ?: throw NullPointerException()
        }
    }

    private fun clearConfigModel() {
        configModel = null
    }
}
