/*
 * Receives the prescriptions picked from earlier uploads and passes them unchanged to the Home
 * screen's delivery options sheet.
 */
package com.melrelin.mom.activities;

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The prescriptions picked from the earlier uploads go to Home's delivery options sheet.
 */
class PrescriptionsLoadedCallback implements Function1<ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>, Unit> {
    final PrescriptionRequiredCallback outer;

    PrescriptionsLoadedCallback(PrescriptionRequiredCallback callback) {
        this.outer = callback;
    }

    @Override
    public Unit invoke(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> prescriptions) {
        // Home is reached through the static HomeActivity.instance, not through outer, so the
        // sheet opens on whichever Home instance that field holds.
        HomeActivity.instance.showPrescriptionOptions(prescriptions);
        return null;
    }
}
