/*
 * Starts AddLocationActivity for result with request code 1 from the owning AddressesFragment,
 * passing "fromMyAccount" as the inverse of owner.dontDeliverHere, and applies the slide-up
 * transition.
 */
package com.melrelin.mom.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrelin.mom.R;
import com.melrelin.mom.old.activities.AddLocationActivity;

class AddLocationClickListener implements View.OnClickListener {

    final AddressesFragment owner;

    AddLocationClickListener(AddressesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        try {
            // For example, dontDeliverHere false sends fromMyAccount true. Any failure, including
            // a context that is not an Activity, is swallowed.
            boolean fromMyAccount = !owner.dontDeliverHere;
            owner.startActivityForResult(new Intent(owner.context,
                    AddLocationActivity.class).putExtra(
                    "fromMyAccount", fromMyAccount), 1);
            ((Activity) owner.context).overridePendingTransition(R.anim.slide_up,
                    R.anim.no_slide);
        } catch (Exception e) {

        }
    }

}
