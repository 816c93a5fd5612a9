/*
 * Extends MyraBaseResponse with a non-nullable ArrayList of ticket records, each typed as the
 * ticket model here.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

import com.melrelin.mom.api.response.MyraBaseResponse

import java.util.ArrayList

data class ReportIssueModelAlreadyReportedIssueResponse(
    var tickets: ArrayList<ReportIssueModelAlreadyReportedIssueResponseTicket>
) : MyraBaseResponse()
