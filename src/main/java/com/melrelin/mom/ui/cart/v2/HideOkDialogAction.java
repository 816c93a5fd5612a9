/*
 * Kotlin no-argument callback that, when invoked, hides the activity's bottom OK dialog through
 * the activity held by the dialog host.
 */
package com.melrelin.mom.ui.cart.v2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

class HideOkDialogAction implements Function0<Unit> {

    final CartV2Activity.CartV2DialogHost dialogHost;

    HideOkDialogAction(CartV2Activity.CartV2DialogHost dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public Unit invoke() {
        dialogHost.activity.hideBottomOkDialog();
        return null;
    }
}
