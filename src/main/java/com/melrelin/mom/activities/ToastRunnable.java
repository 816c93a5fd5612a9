/*
 * Runnable passed to runOnUiThread by BaseActivity.showToastFromBgThread, so the short toast is
 * created and shown on the main thread.
 */
package com.melrelin.mom.activities;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

     ToastRunnable (BaseActivity baseActivity, String text) {
        this.activity = baseActivity;
        this.message = text;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
