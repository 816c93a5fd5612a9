/*
 * Wraps owner.fetchAddresses in a Runnable so that an address fetch can be posted or scheduled.
 */
package com.melrelin.mom.account;

class AddressesLoadRunnable implements Runnable {

    final AddressesFragment owner;

    AddressesLoadRunnable(AddressesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchAddresses();
    }

}
