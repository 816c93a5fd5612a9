/*
 * On dialog cancel, dismisses the activity's wait dialog if one exists and cancels the running
 * location task, passing true to cancel.
 */
package com.melrelin.mom.old.activities;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnCancelListener {
	final AddLocationActivity.LocationFetchTask owner;

	LocationDialogCancelListener(AddLocationActivity.LocationFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (owner.outerActivity.waitDialog != null) {
			owner.outerActivity.waitDialog.dismiss();
		}
		owner.outerActivity.locationTask.cancel(true);
	}
}
