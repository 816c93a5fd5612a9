/*
 * Receives the user's already-reported tickets and opens the issue-reporting screen. It opens
 * order-specific help when no ticket matches the current order, and the general report-issue
 * screen otherwise. It reads the activity and order from the TicketCreationCallback that created
 * it.
 */
package com.melrelin.mom.React.NativeModules;

import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponseTicket;
import com.melrelin.mom.utils.CommonMethods;

class ReportedTicketsCallback implements kotlin.jvm.functions.Function1<ReportIssueModelAlreadyReportedIssueResponse, Void> {
    final TicketCreationCallback parent;

    ReportedTicketsCallback(TicketCreationCallback parent) {
        this.parent = parent;
    }

    @Override
    public Void invoke(ReportIssueModelAlreadyReportedIssueResponse response) {
        boolean noTicketsRaised = true;
        // Every ticket is scanned. A match is a non-null sale order id equal to the order's mId
        // ignoring case, so "ab12" matches an order "AB12". Null ids are skipped.
        for (ReportIssueModelAlreadyReportedIssueResponseTicket eachReportResponse : response.getTickets()) {
            if (eachReportResponse.getSale_order_id() != null && eachReportResponse.getSale_order_id().equalsIgnoreCase(parent.order.mId)) {
                noTicketsRaised = false;
            }
        }
        CommonMethods.hideBottomProgressDialoge();
        if (noTicketsRaised)
        ReportIssueActivity.Companion.
                startForCurrentOrderHelp(parent.activity, parent.order.mId);
        else
            ReportIssueActivity.Companion.startActivity(parent.activity);
        return null;
    }
}
