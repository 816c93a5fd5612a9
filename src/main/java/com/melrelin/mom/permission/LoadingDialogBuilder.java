package com.melrelin.mom.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the permission dialog: SETTINGS opens the app's settings screen, CONTINUE
 * asks the system for the permission (both codes when storageCode is set) with request code i.
 */
class LoadingDialogBuilder implements DialogInterface.OnClickListener {
    // The screens re-check camera and storage under this code when the settings screen returns.
    static final int SETTINGS_REQUEST_CODE = 5;

    final PermissionHelper helper;
    final boolean fromSettings;
    final String storageCode;
    final String code;
    final int i;

    LoadingDialogBuilder(PermissionHelper helper, boolean fromSettings, String storageCode, String code, int i) {
        this.helper = helper;
        this.fromSettings = fromSettings;
        this.storageCode = storageCode;
        this.code = code;
        this.i = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Activity activity = (Activity) PermissionHelper.context;
        if (fromSettings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } else if (storageCode.isEmpty()) {
            activity.requestPermissions(new String[]{code}, i);
        } else {
            activity.requestPermissions(new String[]{code, storageCode}, i);
        }
    }
}
