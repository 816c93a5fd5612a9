package com.melrelin.mom.activities;

import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.ui.updateApp.utils.NudgabilityResponse;
import com.melrelin.mom.utils.CommonMethods;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The subscriber argument is not kept. Dismissing only hides the shared bottom OK dialog.
 */
class HideDialogAction implements Function0<Unit> {
    HideDialogAction(MyraSubscriber<NudgabilityResponse> subscriber) {
    }

    @Override
    public Unit invoke() {
        CommonMethods.hideBottomOkDialoge();
        return null;
    }
}
