package com.melrelin.mom.activities;

/**
 * Posted by updateProgressDialogFromBgThread so the progress text changes on the UI thread.
 */
class UpdateProgressTextRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    UpdateProgressTextRunnable(BaseActivity baseActivity, String text) {
        this.activity = baseActivity;
        this.message = text;
    }

    @Override
    public void run() {
        activity.updateProgressDialog(message);
    }
}
