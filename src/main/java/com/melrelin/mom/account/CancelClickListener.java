/*
 * Dialog button listener for LegalFragment that cancels the dialog. The cancel in turn fires the
 * dialog's cancel listener, if one is set.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(LegalFragment legalFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
