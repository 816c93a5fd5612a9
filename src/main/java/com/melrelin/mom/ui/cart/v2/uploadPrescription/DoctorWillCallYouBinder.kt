/*
 * Function object that puts the consultation steps response's doctor_will_call_you_info text into
 * the fragment's label and makes the surrounding container visible. It calls requireView, so it
 * must only be invoked while the fragment has a view; otherwise it throws IllegalStateException.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.DoctorConsultationStepsCcmResponse
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

internal class DoctorWillCallYouBinder(private val fragment: PrescriptionRequiredFragment) : (DoctorConsultationStepsCcmResponse) -> Unit {
    /**
     * Implementing the function type lets this binder be passed anywhere a response callback is
     * expected.
     */
    override fun invoke(response: DoctorConsultationStepsCcmResponse) = showDoctorWillCallYou(response)

    private fun showDoctorWillCallYou(response: DoctorConsultationStepsCcmResponse) {
        val txt = fragment.requireView().findViewById<MyraTextView>(R.id.tv_prescription_required_doctor_will_call_you)
        val container = fragment.requireView().findViewById<View>(R.id.include_prescription_required_doctor_will_call_you)
        txt.text = response.doctor_will_call_you_info
        container.visible()
    }
}
