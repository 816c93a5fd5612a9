/*
 * Dialog click handler that retries on any button by building a fresh NetworkCheckTask, bound to
 * the locations handler's outer activity, and executing it.
 */
package com.melrelin.mom.old.activities;

import android.content.DialogInterface;

class AddLocationRetryListener implements DialogInterface.OnClickListener {
	final AddAnotherLocationActivity.LocationsResponseHandler owner;

	AddLocationRetryListener(AddAnotherLocationActivity.LocationsResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AddAnotherLocationActivity addAnotherLocationActivity = owner.outerActivity;
		(addAnotherLocationActivity.new NetworkCheckTask(addAnotherLocationActivity)).execute();
	}
}
