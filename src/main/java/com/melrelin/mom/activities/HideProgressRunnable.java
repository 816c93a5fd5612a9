package com.melrelin.mom.activities;

/**
 * Posted by hideProgressDialogFromBgThread so the progress dialog closes on the UI thread.
 */
class HideProgressRunnable implements Runnable {
    final BaseActivity activity;

    HideProgressRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
    }
}
