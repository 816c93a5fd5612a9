/*
 * Dialog click handler that ignores every click; the fetch task passed to the constructor is not
 * kept.
 */
package com.melrelin.mom.old.activities;

import android.content.DialogInterface;

class LocationDialogNoOpListener implements DialogInterface.OnClickListener {
	LocationDialogNoOpListener(AddLocationActivity.LocationFetchTask owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
