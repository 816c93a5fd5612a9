/*
 * Logs an add-another-prescription event through CleverTapUtil, then has the fragment request a
 * doctor consultation; invoke just delegates here.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.utils.CleverTapUtil

class AddAnotherPrescriptionAction(private val fragment: PrescriptionRequiredFragment) : () -> Unit {

    override fun invoke() {
        addAnotherPrescription()
    }

    fun addAnotherPrescription() {
        CleverTapUtil.getInstance(fragment.hostActivity).uploadPrescriptions_AddAnother()
        fragment.requestDoctorConsultation()
    }
}
