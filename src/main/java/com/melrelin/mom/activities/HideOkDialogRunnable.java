package com.melrelin.mom.activities;

/**
 * Posted by hideBottomOkDialogFromBgThread so the OK dialog closes on the UI thread.
 */
class HideOkDialogRunnable implements Runnable {
    final BaseActivity activity;

    HideOkDialogRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        activity.hideBottomOkDialog();
    }
}
