package com.melrelin.mom.activities;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lets a Kotlin callback serve as the OK button listener of a cancelable bottom dialog.
 */
class DismissCallbackClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Function0<Unit> callback;

    DismissCallbackClickListener(BaseActivity baseActivity, Function0<Unit> dismissCallback) {
        this.activity = baseActivity;
        this.callback = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        callback.invoke();
    }
}
