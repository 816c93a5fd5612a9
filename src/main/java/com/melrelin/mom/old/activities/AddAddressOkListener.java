/*
 * Dialog click handler that submits the address through the owning task's outer activity,
 * whichever button index is reported.
 */
package com.melrelin.mom.old.activities;

import android.content.DialogInterface;

class AddAddressOkListener implements DialogInterface.OnClickListener {
	final AddAddressDetailsActivity.AddressTask owner;

	AddAddressOkListener(AddAddressDetailsActivity.AddressTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.outerActivity.submitAddress();
	}
}
