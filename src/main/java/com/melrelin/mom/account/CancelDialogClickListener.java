/*
 * UserInfoFragment dialog button handler that only cancels the dialog, which fires any
 * OnCancelListener set on it; the owner argument is unused.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    CancelDialogClickListener(UserInfoFragment owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            dialog.cancel();
        } catch (Exception e) {

        }
    }

}
