/*
 * Kotlin callback that logs a quick-order event, then shows the previously uploaded prescriptions
 * fragment with a PrescriptionsLoadedCallback that wraps this object. It reads the static
 * HomeActivity.instance, which must be set when invoke runs.
 */
package com.melrelin.mom.activities;

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions.PreviouslyUploadedPrescriptionsFragment;
import com.melrelin.mom.utils.CleverTapUtil;

import kotlin.jvm.functions.Function0;

class PrescriptionRequiredCallback implements Function0<kotlin.Unit> {
    final HomeActivity.HomePrescriptionCallbacks outer;

     PrescriptionRequiredCallback (HomeActivity.HomePrescriptionCallbacks callbacks) {
        this.outer = callbacks;
    }

    @Override
    public kotlin.Unit invoke() {
        CleverTapUtil.getInstance(HomeActivity.instance).quickOrderFromHome("Previously uploaded prescriptions");
        PrescriptionsLoadedCallback callback = new PrescriptionsLoadedCallback(this);
        PreviouslyUploadedPrescriptionsFragment.Companion.newInstance(callback, 1)
                .show(HomeActivity.instance.getSupportFragmentManager(), "PrescriptionRequiredFragment");
        // Returns null in place of the kotlin.Unit value.
        return null;
    }
}
