/*
 * Click listener that closes the bottom OK dialog; TrackOrderModule attaches it to the
 * network-error dialog.
 */
package com.melrelin.mom.React.NativeModules;

import android.view.View;

import com.melrelin.mom.utils.CommonMethods;

class BottomOkDismissListener implements View.OnClickListener {
    BottomOkDismissListener() {}

    @Override
    public void onClick(View v) {
        CommonMethods.hideBottomOkDialoge();
    }
}
