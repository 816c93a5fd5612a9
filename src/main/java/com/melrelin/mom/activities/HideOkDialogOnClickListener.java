/*
 * Click listener that hides the bottom OK dialog through CommonMethods; the constructor takes the
 * listeners argument but does not keep it.
 */
package com.melrelin.mom.activities;

import android.view.View;

import com.melrelin.mom.utils.CommonMethods;

class HideOkDialogOnClickListener implements View.OnClickListener {
     HideOkDialogOnClickListener (OrderDetailsActivity.OrderDetailsDialogListeners listeners) {
    }

    @Override
    public void onClick(View view) {
        CommonMethods.hideBottomOkDialoge();
    }
}
