package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.ConsultationStepsStore
import com.melrelin.mom.utils.CleverTapUtil

internal class NoContinueClickListener(private val holder: PrescriptionOptionsBinder) : View.OnClickListener {
    override fun onClick(v: View) {
        CleverTapUtil.getInstance(holder.fragment.hostActivity).uploadPrescriptions_NoContinue()
        holder.fragment.showProgressDialog("Please wait a moment")
        ConsultationStepsStore.lazyInstance.loadResponse { response ->
            holder.fragment.hideProgressDialog()
            holder.fragment.showDoctorConsultationSteps(response)
        }
    }
}
