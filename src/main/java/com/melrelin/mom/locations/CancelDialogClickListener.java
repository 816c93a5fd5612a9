/*
 * Dialog button handler that only cancels the dialog; the adapter passed to its constructor is not
 * kept.
 */
package com.melrelin.mom.locations;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    CancelDialogClickListener(LocationListAdapter locationListAdapter) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
