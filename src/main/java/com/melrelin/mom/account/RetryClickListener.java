/*
 * Each tap calls owner.saveChanges; this class holds no state of its own.
 */
package com.melrelin.mom.account;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final UserInfoFragment owner;

    RetryClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.saveChanges();

    }

}
