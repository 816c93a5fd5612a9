/*
 * Handles the list of already-reported tickets for the order details screen. It scans the tickets
 * for one whose sale order id matches the activity's orderId, hides the progress dialog, and then
 * opens past-order help for that order when nothing matches, or the general report-issue screen
 * otherwise.
 */
package com.melrelin.mom.activities;

import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponseTicket;
import com.melrelin.mom.utils.CommonMethods;

import kotlin.jvm.functions.Function1;

class ReportIssueCheckCallback implements Function1<ReportIssueModelAlreadyReportedIssueResponse, Void> {
    final OrderDetailsActivity.OrderDetailsReportIssueCallbacks outer;

     ReportIssueCheckCallback (OrderDetailsActivity.OrderDetailsReportIssueCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public Void invoke(ReportIssueModelAlreadyReportedIssueResponse response) {
        // A new issue is only opened when no ticket exists yet for this order
        boolean openNewDialog = true;
        // Ids are compared ignoring case, and null ids are skipped. For orderId "SO12", a ticket
        // "so12" sets openNewDialog to false and the general screen opens; an empty ticket list
        // opens past-order help. The loop continues after a match, but the outcome stays the same.
        for (ReportIssueModelAlreadyReportedIssueResponseTicket ticket : response.getTickets()) {
            if (ticket.getSale_order_id() != null && ticket.getSale_order_id().equalsIgnoreCase(this.outer.activity.orderId)) {
                openNewDialog = false;
            }
        }

        // The progress dialog is hidden before either screen starts.
        CommonMethods.hideBottomProgressDialoge();
        ReportIssueActivity.Companion companion = ReportIssueActivity.Companion;
        if (openNewDialog) {
            companion.startForPastOrderHelp(this.outer.context, this.outer.activity.orderId);
        } else {
            companion.startActivity(this.outer.context);
        }
        return null;
    }
}
