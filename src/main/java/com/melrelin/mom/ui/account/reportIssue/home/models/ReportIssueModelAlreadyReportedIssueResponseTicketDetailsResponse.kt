/*
 * Holds the ticket's created_at value as a plain String.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

data class ReportIssueModelAlreadyReportedIssueResponseTicketDetailsResponse(var created_at: String)
