/*
 * TimerTask whose run switches to the home activity's UI thread through runOnUiThread and shows
 * the address popup there.
 */
package com.melrelin.mom.activities;

import java.util.TimerTask;

class ShowAddressTimerTask extends TimerTask {
    final HomeActivity.HomeLocationTask outer;

     ShowAddressTimerTask (HomeActivity.HomeLocationTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        outer.activity.runOnUiThread(new AddressLayoutRunnable(this));
    }
}
