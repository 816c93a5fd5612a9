/*
 * Handles swipe-to-refresh for the address list only when owner.idle is true: it clears the
 * "isMyraClose" preference, marks the owner busy and starts a fetch. A swipe while the owner is
 * busy is ignored.
 */
package com.melrelin.mom.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelin.mom.common.PrefsUtils;

class AddressesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AddressesFragment owner;

    AddressesRefreshListener(AddressesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.idle) {
            PrefsUtils.putBoolean2(owner.context, "isMyraClose", false);
            owner.idle = false;
            owner.fetchAddresses();
        }
    }

}
