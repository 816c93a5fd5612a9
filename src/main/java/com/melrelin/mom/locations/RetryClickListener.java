/*
 * Retry button for the network-error dialog: it resends the orders request for the adapter's
 * current deliveryLocationId, which it reaches through the callback's owner.
 */
package com.melrelin.mom.locations;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final NetworkCallback owner;

    RetryClickListener(NetworkCallback callback) {
        this.owner = callback;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.owner.requestOrdersForLocation(this.owner.owner.deliveryLocationId);
    }
}
