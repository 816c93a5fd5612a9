/*
 * Runs AddressesFragment.loadAddresses on an AsyncTask worker thread after setting the fragment's
 * fetching flag. It has no post-execute step.
 */
package com.melrelin.mom.account;

import android.os.AsyncTask;

class RefreshAddressesTask extends AsyncTask<Void, Void, Void> {
    final AddressesFragment owner;

    RefreshAddressesTask(AddressesFragment addressesFragment) {
        owner = addressesFragment;

    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.fetching = true;
        owner.loadAddresses();
        return null;
    }
}
