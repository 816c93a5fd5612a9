/*
 * Click handler that closes the locations screen by finishing the outer activity, with no enter
 * animation and a slide-right exit.
 */
package com.melrelin.mom.old.activities;

import android.view.View;

import com.melrelin.mom.R;

class LocationCloseClickListener implements View.OnClickListener {
	final AddAnotherLocationActivity.LocationsListHandler owner;

	LocationCloseClickListener(AddAnotherLocationActivity.LocationsListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.outerActivity.finish();
		owner.outerActivity.overridePendingTransition(0, R.anim.slide_right);
	}
}
