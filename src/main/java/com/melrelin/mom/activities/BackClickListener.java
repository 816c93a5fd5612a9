package com.melrelin.mom.activities;

import android.view.View;

/**
 * The toolbar's back arrow: acts as the back key.
 */
class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
