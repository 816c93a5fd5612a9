/*
 * Negative-button handler for the network-error dialog. It reaches the LocationListAdapter through
 * the callback's owner and calls cancelRequest with the name AddAnotherLocationActivity, ignoring
 * any exception.
 */
package com.melrelin.mom.locations;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final NetworkCallback owner;

    CancelClickListener(NetworkCallback callback) {
        this.owner = callback;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.owner.owner.networkOp.cancelRequest("AddAnotherLocationActivity");
        } catch (Exception e) {
        }
    }
}
