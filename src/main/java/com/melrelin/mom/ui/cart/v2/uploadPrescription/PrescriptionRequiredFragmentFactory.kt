/*
 * Creates a prescription fragment and assigns the prescriptions response and the
 * continue-to-checkout callback as plain properties, so the caller receives a configured instance.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredResponse

class PrescriptionRequiredFragmentFactory {
    fun newInstance(response: PrescriptionsRequiredResponse, onContinueToCheckoutCallback: () -> Unit): PrescriptionRequiredFragment {
        val fragment = PrescriptionRequiredFragment()
        fragment.prescriptionsResponse = response
        fragment.skipAction = onContinueToCheckoutCallback
        return fragment
    }
}
