/*
 * Cancels the clicked dialog, which also runs any cancel listener registered on that dialog.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(ShareFragment shareFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
