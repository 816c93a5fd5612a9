package com.melrelin.mom.activities;

import kotlin.jvm.functions.Function0;

/**
 * Hides the bottom OK dialog on the search activity, and returns null as the kotlin.Unit result.
 */
class HideOkDialogAction implements Function0<kotlin.Unit> {
    final SearchMedicineActivity.SearchDialogCallbacks outer;

     HideOkDialogAction (SearchMedicineActivity.SearchDialogCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public kotlin.Unit invoke() {
        this.outer.activity.hideBottomOkDialog();
        return null;
    }
}
