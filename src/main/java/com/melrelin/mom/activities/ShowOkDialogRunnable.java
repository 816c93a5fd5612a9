/*
 * Holds the arguments of a cancelable OK bottom dialog until the UI thread runs it. It then opens
 * the dialog through CommonMethods, with the stored activity as host.
 */
package com.melrelin.mom.activities;

import com.melrelin.mom.utils.CommonMethods;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Posted by the cancelable showOkBottomDialogFromBgThread: opens the dialog on the UI thread, its
 * OK button reaching dismissCallback through ClickDelegateListener.
 */
class ShowOkDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    final boolean showImage;
    final boolean cancelable;
    final Function0<Unit> dismissCallback;

    ShowOkDialogRunnable(BaseActivity baseActivity, String title, String message, boolean showImage, boolean cancelable, Function0<Unit> dismissCallback) {
        this.activity = baseActivity;
        this.title = title;
        this.message = message;
        this.showImage = showImage;
        this.cancelable = cancelable;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void run() {
        // This variant goes straight to CommonMethods rather than through an activity method, and
        // it passes the cancelable flag through unchanged.
        CommonMethods.showOkBottomDialog(title, message, activity, showImage, cancelable, new ClickDelegateListener(this));
    }
}
