/*
 * Cancel handler for a LocationListAdapter dialog: it dismisses the dialog, then calls
 * cancelRequest on the adapter's networkOp, ignoring any exception from that call.
 */
package com.melrelin.mom.locations;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LocationListAdapter owner;

    DialogCancelListener(LocationListAdapter listAdapter) {
        this.owner = listAdapter;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // A null dialog skips the dismiss, but the request is still cancelled.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        try {
            this.owner.networkOp.cancelRequest("AddAnotherLocationActivity");
        } catch (Exception e) {
        }
    }
}
