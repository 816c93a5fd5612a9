package com.melrelin.mom.permission;

import android.content.DialogInterface;

/**
 * Negative button of the permission dialog (CANCEL, or NOT NOW for SMS): closes it and asks for
 * nothing.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;
    final String code;

    PermissionCancelListener(PermissionHelper helper, String code) {
        this.helper = helper;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
