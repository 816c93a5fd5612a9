package com.melrelin.mom.activities;

import kotlin.w.a.a;

/**
 * Hides the bottom OK dialog on the home activity held by the callbacks, and returns null as the
 * kotlin.q result.
 */
class HideOkDialogCallback implements a<kotlin.q> {
    final HomeActivity.HomeHideDialogCallbacks outer;

     HideOkDialogCallback (HomeActivity.HomeHideDialogCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public kotlin.q a() {
        this.outer.activity.hideBottomOkDialog();
        return null;
    }
}
