/*
 * Shows PreviouslyUploadedPrescriptionsFragment on the host activity's fragment manager, tagged
 * "PrescriptionRequiredFragment". It passes an UploadPreviousPrescriptionsHandler that reaches the
 * owner's data through this action.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions.PreviouslyUploadedPrescriptionsFragment

class ShowPrescriptionRequiredAction(val owner: PreviousPrescriptionsHandler) : () -> Unit {

    override fun invoke() {
        showPrescriptionRequiredDialog()
    }

    private fun showPrescriptionRequiredDialog() {
        val consumer = UploadPreviousPrescriptionsHandler(this)
        PreviouslyUploadedPrescriptionsFragment.newInstance(
                consumer
        ).show(owner.fragment.hostActivity!!.supportFragmentManager, "PrescriptionRequiredFragment")

    }
}
