/*
 * Handles "no, continue". It logs the event, shows a progress dialog, loads the consultation
 * steps, and once they arrive hides the dialog before showing the steps.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.ConsultationStepsStore
import com.melrelin.mom.utils.CleverTapUtil

internal class NoContinueClickListener(private val holder: PrescriptionRequiredFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CleverTapUtil.getInstance(holder.hostActivity).uploadPrescriptions_NoContinue()
        holder.showProgressDialog("Please wait a moment")
        // The dialog is only hidden inside this callback, so it stays up until loadResponse calls
        // back.
        ConsultationStepsStore.instance.loadResponse { response ->
            holder.hideProgressDialog()
            holder.showDoctorConsultationSteps(response)
        }
    }
}
