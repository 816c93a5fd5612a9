/*
 * Cancels the share fragment's pending network request tagged "ShareFragment" when the dialog it
 * is attached to is cancelled.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener {
    final ShareFragment owner;

    ShareCancelListener(ShareFragment shareFragment) {
        owner = shareFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.networkOp.cancelRequest("ShareFragment");
    }
}
