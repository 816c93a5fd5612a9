/*
 * Click listener that invokes the owning ShowOkDialogRunnable's dismissCallback, turning a View
 * click into a Kotlin callback.
 */
package com.melrelin.mom.activities;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
    final ShowOkDialogRunnable outer;

     ClickDelegateListener (ShowOkDialogRunnable runnable) {
        this.outer = runnable;
    }

    @Override
    public void onClick(View view) {
        outer.dismissCallback.invoke();
    }
}
