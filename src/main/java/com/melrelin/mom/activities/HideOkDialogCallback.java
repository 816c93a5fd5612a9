package com.melrelin.mom.activities;

import kotlin.jvm.functions.Function0;

/**
 * Hides the bottom OK dialog on the home activity held by the callbacks, and returns null as the
 * kotlin.Unit result.
 */
class HideOkDialogCallback implements Function0<kotlin.Unit> {
    final HomeActivity.HomeHideDialogCallbacks outer;

     HideOkDialogCallback (HomeActivity.HomeHideDialogCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public kotlin.Unit invoke() {
        this.outer.activity.hideBottomOkDialog();
        return null;
    }
}
