/*
 * When the addresses dialog is cancelled, it dismisses the dialog and asks the owner's
 * networkOperation to cancel requests tagged "AddressesFragment"; failures such as a null
 * networkOperation are ignored.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class AddressesCancelListener implements DialogInterface.OnCancelListener {

    final AddressesFragment owner;

    AddressesCancelListener(AddressesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog != null)
            dialog.dismiss();
        try {
            this.owner.networkOperation.cancelRequest("AddressesFragment");
        } catch (Exception e) {

        }
    }

}
