package com.melrelin.mom.activities;

import kotlin.w.a.a;

/**
 * Hides the bottom OK dialog on the search activity, and returns null as the kotlin.q result.
 */
class HideOkDialogAction implements a<kotlin.q> {
    final SearchMedicineActivity.SearchDialogCallbacks outer;

     HideOkDialogAction (SearchMedicineActivity.SearchDialogCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public kotlin.q a() {
        this.outer.activity.hideBottomOkDialog();
        return null;
    }
}
