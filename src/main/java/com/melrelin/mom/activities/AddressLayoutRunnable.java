/*
 * Posted through runOnUiThread by ShowAddressTimerTask; calls the home activity's
 * showGpsDisabledPopup with its llAddress view.
 */
package com.melrelin.mom.activities;

class AddressLayoutRunnable implements Runnable {
    final ShowAddressTimerTask outer;

     AddressLayoutRunnable (ShowAddressTimerTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        HomeActivity activity = this.outer.outer.activity;
        activity.showGpsDisabledPopup(activity.llAddress);
    }
}
