/*
 * Runnable that calls onBackPressed on the activity held by its JsBridge owner.
 */
package com.melrelin.mom.old.activities;

class MoreDetailsBackRunnable implements Runnable {
	final ViewMoreDetailsActivity.JsBridge owner;

	MoreDetailsBackRunnable(ViewMoreDetailsActivity.JsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.onBackPressed();
	}
}
