/*
 * Runnable that shows the wait dialog of the location task's outer activity when it runs.
 */
package com.melrelin.mom.old.activities;

class ShowLocationDialogRunnable implements Runnable {
	final AddLocationActivity.LocationFetchTask owner;

	ShowLocationDialogRunnable(AddLocationActivity.LocationFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.outerActivity.waitDialog.show();
	}
}
