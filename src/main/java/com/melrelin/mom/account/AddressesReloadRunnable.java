/*
 * Wraps owner.fetchAddresses in a Runnable so that a reload can be posted or scheduled.
 */
package com.melrelin.mom.account;

class AddressesReloadRunnable implements Runnable {

    final AddressesFragment owner;

    AddressesReloadRunnable(AddressesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchAddresses();
    }
}
