package com.melrelin.mom.activities;

import com.melrelin.mom.utils.CommonMethods;

/**
 * Puts the focus on the search field and shows the keyboard, once the screen has settled.
 */
class FocusSearchRunnable implements Runnable {
    final SearchMedicineActivity activity;

    FocusSearchRunnable(SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonMethods.showSoftKeyBoard(activity, activity.etSearch);
    }
}
