package com.melrelin.mom.activities;

import java.util.TimerTask;

/**
 * Closes the help screen once the order-cancelled dialog has been shown for a while.
 */
class FinishActivityTask extends TimerTask {
    private final HelpActivity activity;

    FinishActivityTask(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
