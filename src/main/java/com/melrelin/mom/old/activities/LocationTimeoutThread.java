/*
 * Watchdog thread that blocks for up to 30000 ms, that is 30 seconds, waiting for the location
 * task's result.
 */
package com.melrelin.mom.old.activities;

import java.util.concurrent.TimeUnit;

class LocationTimeoutThread extends Thread {
	final LocationDialogClickListener owner;

	LocationTimeoutThread(LocationDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.owner.outerActivity.locationTask.get(30000, TimeUnit.MILLISECONDS
			);
		} catch (Exception e) {
			// A timeout or any other failure while waiting cancels the task, passing true to
			// cancel.
			owner.owner.outerActivity.locationTask.cancel(true);
		}
	}
}
