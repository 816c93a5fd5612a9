/*
 * Adapts a Kotlin no-argument callback to a view click listener: each click runs the stored
 * callback once and ignores the clicked view.
 */
package com.melrelin.mom.activities;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The OK button of showBottomOkDialog: runs the dismiss callback.
 */
class CallbackClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Function0<Unit> callback;

    CallbackClickListener(BaseActivity baseActivity, Function0<Unit> dismissCallback) {
        this.activity = baseActivity;
        this.callback = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        // Nothing else happens on a click, so any closing of the dialog is left to the callback.
        callback.invoke();
    }
}
