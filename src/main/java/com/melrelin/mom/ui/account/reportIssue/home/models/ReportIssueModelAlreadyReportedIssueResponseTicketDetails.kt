/*
 * Wraps a single nested response object inside a ticket's details.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

data class ReportIssueModelAlreadyReportedIssueResponseTicketDetails(var response: ReportIssueModelAlreadyReportedIssueResponseTicketDetailsResponse)
