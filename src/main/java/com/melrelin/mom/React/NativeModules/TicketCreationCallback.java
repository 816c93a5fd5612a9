/*
 * Handles the ticket-creation config loaded when JavaScript asks for order help. After logging a
 * page visit, it chooses between the older HelpActivity screen and the newer flow. The newer flow
 * fetches already-reported tickets through the owning TrackOrderModule and hands them to a
 * ReportedTicketsCallback built from this object's activity and order.
 */
package com.melrelin.mom.React.NativeModules;

import android.app.Activity;

import com.melrelin.mom.R;
import com.melrelin.mom.activities.HelpActivity;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.AppTicketCreationModel;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;

import kotlin.Unit;

class TicketCreationCallback implements kotlin.jvm.functions.Function1<AppTicketCreationModel, Unit> {
    /**
     * ReportedTicketsCallback reads the owner, activity and order fields through its parent
     * reference.
     */
    final TrackOrderModule owner;
    final Activity activity;
    final Order order;

    TicketCreationCallback(TrackOrderModule owner, Activity activity, Order order) {
        this.owner = owner;
        this.activity = activity;
        this.order = order;
    }

    @Override
    public Unit invoke(AppTicketCreationModel appTicketCreationModel) {
        CleverTapUtil.getInstance(activity).pageVisitOrderHelp("Current Order");
        // A null config counts the same as a config asking for fallback, so a config load that
        // yields nothing still reaches the older help screen.
        if (appTicketCreationModel == null || appTicketCreationModel.getFallback_to_old_flow())
        {
            CommonMethods.hideBottomProgressDialoge();
            // The title string is read through the activity captured when goToHelp ran.
            HelpActivity
                    .startWithOrder(activity,
                            order.mDisplayId,
                            order.mId,
                            activity.getResources().getString(R.string.current_order_help),
                            order,
                            2);
            //MARK: start old
        }
        else {
            // New flow: the progress dialog stays up until ReportedTicketsCallback hides it, or the
            // tickets fail.
            ReportedTicketsCallback callback = new ReportedTicketsCallback(this);
            owner.getAlreadyReportedTickets(activity, callback);
        }
        return null;
    }
}
