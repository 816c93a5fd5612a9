/*
 * Holds a titled OK dialog's text, image flag and click listener until the UI thread runs it. It
 * then opens the dialog through the activity's own showOkBottomDialog.
 */
package com.melrelin.mom.activities;

import android.view.View;

/**
 * Posted by showOkBottomDialogFromBgThread: opens the titled OK dialog on the UI thread.
 */
class ShowOkDialogWithClickRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    final boolean showImage;
    final View.OnClickListener dismissCallback;

    ShowOkDialogWithClickRunnable(BaseActivity baseActivity, String title, String message, boolean showImage, View.OnClickListener dismissCallback) {
        this.activity = baseActivity;
        this.title = title;
        this.message = message;
        this.showImage = showImage;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void run() {
        // The listener is passed as given, so the OK click runs dismissCallback directly; this
        // path has no cancelable flag.
        activity.showOkBottomDialog(title, message, showImage, dismissCallback);
    }
}
