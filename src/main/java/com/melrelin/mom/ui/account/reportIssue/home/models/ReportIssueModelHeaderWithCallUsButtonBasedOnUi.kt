/*
 * Pairs a header text with a phone number as one mutable value.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

data class ReportIssueModelHeaderWithCallUsButtonBasedOnUi(
        var headerText: String,
        var phoneNumber: String
)
