/*
 * Cancel listener for LegalFragment's dialog. It takes no action, so a cancel only closes the
 * dialog.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    CancelListener(LegalFragment legalFragment) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
