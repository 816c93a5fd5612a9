/*
 * Click handler that restarts location fetching: it creates a new fetch task, starts a timeout
 * watchdog for it, then executes it.
 */
package com.melrelin.mom.old.activities;

import android.content.DialogInterface;

class LocationDialogClickListener implements DialogInterface.OnClickListener {
	final AddLocationActivity.LocationFetchTask owner;

	LocationDialogClickListener(AddLocationActivity.LocationFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AddLocationActivity addLocationActivity = owner.outerActivity;
		owner.outerActivity.locationTask = addLocationActivity.new LocationFetchTask(addLocationActivity);
		// The watchdog reads locationTask, so the new task must be assigned before the thread
		// starts.
		owner.outerActivity.locationThread = new LocationTimeoutThread(this);
		owner.outerActivity.locationThread.start();
		owner.outerActivity.locationTask.execute();
	}
}
