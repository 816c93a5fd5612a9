/*
 * Receives the raw pending-ratings reply. Unless the reply is the network error marker, it parses
 * the reply in the background as PendingRatingsData and passes the result to the manager's
 * pendingParser.
 */
package com.melrelin.mom.rating;

import com.melrelin.mom.old.api.dataStruct.PendingRatingsData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;

class PendingRatingsCallback implements INetworkOperationCallBack {
    final RatingManager manager;

    PendingRatingsCallback(RatingManager ratingManager) {
        this.manager = ratingManager;
    }

    @Override
    public void onNetworkOperationCompleted(String str) {
        // On a network error nothing happens: there is no retry and no message.
        if (!str.equalsIgnoreCase("NetworkError")) {
            new ParseDetailsTask(manager.context, str, manager.pendingParser, PendingRatingsData.class).execute(new String[0]);
        }
    }
}
