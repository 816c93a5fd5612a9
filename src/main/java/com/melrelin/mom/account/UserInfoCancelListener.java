/*
 * When the user-info dialog is cancelled, it dismisses the dialog and asks the owner's
 * networkOperation to cancel requests tagged "UserInfoFragment"; any failure is ignored.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class UserInfoCancelListener implements DialogInterface.OnCancelListener {

    final UserInfoFragment owner;

    UserInfoCancelListener(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog != null)
            dialog.dismiss();
        try {
            this.owner.networkOperation.cancelRequest("UserInfoFragment");
        } catch (Exception e) {

        }
    }

}
