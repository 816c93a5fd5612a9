/*
 * Pairs a mutable config key with an optional, nullable order id.
 */
package com.melrelin.mom.ui.account.reportIssue.utils.models

data class ReportIssueHelpOptionDataModel(var configKey: String, var orderId: String?)
