/*
 * One ticket record: ticket_id, subject and details are non-null, while the order ids, description
 * and phone are nullable.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

data class ReportIssueModelAlreadyReportedIssueResponseTicket(
    var ticket_id: String, var sale_order_id: String?, var sale_order_display_id: String?,
    var subject: String, var subjectDescription: String?,
    var supportPhone: String?, var details: ReportIssueModelAlreadyReportedIssueResponseTicketDetails
)
