/*
 * Shows AddressesFragment's progress dialog when posted to the UI thread. It does nothing if the
 * dialog was never built, and it swallows any failure to show it.
 */
package com.melrelin.mom.account;

class ShowDialogRunnable implements Runnable {
    final AddressesFragment owner;

    ShowDialogRunnable(AddressesFragment addressesFragment) {
        owner = addressesFragment;

    }

    @Override
    public void run() {
        if (owner.progressDialog != null) {
            try {
                owner.progressDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
