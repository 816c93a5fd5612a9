/*
 * Logs the yes-add event using the fragment's activity, then asks the fragment to request a doctor
 * consultation.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.utils.CleverTapUtil

internal class YesAddClickListener(private val holder: PrescriptionRequiredFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CleverTapUtil.getInstance(holder.activity).uploadPrescriptions_YesAdd()
        holder.requestDoctorConsultation()
    }

}
