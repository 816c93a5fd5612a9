package com.melrelin.mom.activities;

/**
 * Posted by showProgressDialogFromBgThread so the progress dialog opens on the UI thread.
 */
class ShowProgressRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowProgressRunnable(BaseActivity baseActivity, String text) {
        this.activity = baseActivity;
        this.message = text;
    }

    @Override
    public void run() {
        activity.showProgressDialog(message);
    }
}
