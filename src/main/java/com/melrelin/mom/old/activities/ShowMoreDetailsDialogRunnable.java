/*
 * Shows the details screen's shared static progress dialog only when it is not already showing;
 * any exception from show is ignored.
 */
package com.melrelin.mom.old.activities;

class ShowMoreDetailsDialogRunnable implements Runnable {
	ShowMoreDetailsDialogRunnable(ViewMoreDetailsActivity.LoadingHandler owner) {
	}

	@Override
	public void run() {
		if (!ViewMoreDetailsActivity.progressDialog.isShowing()) {
			try {
				ViewMoreDetailsActivity.progressDialog.show();
			} catch (Exception e) {
			}
		}
	}
}
