/*
 * Invoked with a previously uploaded prescriptions response, it decides whether to offer the
 * prescription sheet. When DoctorConsultationManager.PrescriptionStore reports a prescription is
 * required, PrescriptionSheetBuilder shows the sheet with fallbackAction and a
 * ShowPrescriptionRequiredAction bound to this handler. That action later reads fragment and the
 * proceedAction list of Long values back through its owner reference. Otherwise fallbackAction
 * runs at once.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager
import com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet.PrescriptionSheetBuilder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions

class PreviousPrescriptionsHandler(
    val fragment: PrescriptionRequiredFragment,
    val proceedAction: ArrayList<Long>,
    val fallbackAction: () -> Unit
) : (PreviouslyUploadedPrescriptionsResponse) -> Unit {

    override fun invoke(previousPrescriptions: PreviouslyUploadedPrescriptionsResponse) {

        val isPrescriptionRequired = DoctorConsultationManager.PrescriptionStore.isPrescriptionRequired()

        // The sheet is only offered when a prescription is required; otherwise fall back directly
        if (isPrescriptionRequired) {
            // If hostActivity is null at this point, the !! below throws before the sheet is
            // shown.
            val showDialog = ShowPrescriptionRequiredAction(this)
            PrescriptionSheetBuilder.show(
                fragment.hostActivity!!,
                isPrescriptionRequired,
                fallbackAction,
                showDialog
            )
        } else {
            fallbackAction()
        }
    }
}
