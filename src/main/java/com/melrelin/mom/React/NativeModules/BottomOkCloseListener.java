/*
 * Click listener that hides the bottom OK dialog through CommonMethods, whichever view was
 * clicked.
 */
package com.melrelin.mom.React.NativeModules;

import android.view.View;

import com.melrelin.mom.utils.CommonMethods;

class BottomOkCloseListener implements View.OnClickListener {
    BottomOkCloseListener() {}

    @Override
    public void onClick(View v) {
        CommonMethods.hideBottomOkDialoge();
    }
}
