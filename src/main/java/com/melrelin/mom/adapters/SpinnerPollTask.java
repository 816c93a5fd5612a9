/*
 * Runs on a Timer thread and posts the reason spinner check to the activity's UI thread, because
 * Android views may only be touched there.
 */
package com.melrelin.mom.adapters;

import java.util.TimerTask;

class SpinnerPollTask extends TimerTask {
    final ReturnCheckedChangeListener owner;

    SpinnerPollTask(ReturnCheckedChangeListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.adapter.activity.runOnUiThread(new ReasonSpinnerCheckTask(this));
    }
}
