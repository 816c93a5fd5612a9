package com.melrelin.mom.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Posted by showBottomOkDialogFromBgThread: opens the OK dialog with its callback on the UI thread.
 */
class ShowOkDialogWithCallbackRunnable implements Runnable {
    final BaseActivity activity;
    final String message;
    final Function0<Unit> callback;

    ShowOkDialogWithCallbackRunnable(BaseActivity baseActivity, String message, Function0<Unit> callback) {
        this.activity = baseActivity;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.showBottomOkDialog(message, callback);
    }
}
