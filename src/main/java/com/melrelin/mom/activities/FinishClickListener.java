/*
 * Adapts a click to closing the screen: each click finishes the held activity directly, without
 * going through back handling.
 */
package com.melrelin.mom.activities;

import android.view.View;

/**
 * The toolbar's close button: finishes the screen.
 */
class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
