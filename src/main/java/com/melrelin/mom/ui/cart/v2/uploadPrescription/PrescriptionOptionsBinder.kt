/*
 * Extension on PrescriptionRequiredFragment that fills the upload row and the doctor consultation
 * row with the CCM texts in it and wires their click listeners. It uses requireView, so it must
 * run while the fragment has a view; otherwise requireView throws IllegalStateException.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.widget.LinearLayout
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.DoctorConsultationStepsCcmResponse
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

/**
 * Each option row is set up only when its flag in the prescriptions response is true. Otherwise
 * the row keeps its layout visibility. prescriptionsResponse must be non-null here, or the !!
 * throws.
 */
fun PrescriptionRequiredFragment.showPrescriptionOptions(it: DoctorConsultationStepsCcmResponse) {
    // Upload row: a click goes to YesAddClickListener, and the title and subtitle come from
    // add_now_btn_text and add_now_btn_subtext.
    if (prescriptionsResponse!!.show_prescription_upload) {
        val yesAddPrescriptionClick = requireView().findViewById<LinearLayout>(R.id.ll_yes_add_prescription_root)
        yesAddPrescriptionClick.setOnClickListener(YesAddClickListener(this))
        val ll_yes_add_prescription_root = requireView().findViewById<LinearLayout>(R.id.ll_yes_add_prescription_root)
        ll_yes_add_prescription_root.visible()
        requireView().findViewById<MyraTextView>(R.id.tv_yes_add_prescription).text = it.add_now_btn_text

        val subText = requireView().findViewById<MyraTextView>(R.id.tv_yes_add_prescription_subtext)
        subText.text = it.add_now_btn_subtext

    }
    // Checked independently of the upload flag, so both rows, one row or neither may be set up.
    // This row is wired to NoContinueClickListener and labelled with the continue_without texts.
    if (prescriptionsResponse!!.show_doc_consultation) {

        val noContinueWitoutClick = requireView().findViewById<LinearLayout>(R.id.ll_no_continue_without_prescription_root)
        noContinueWitoutClick.setOnClickListener(NoContinueClickListener(this))

        val ll_yes_add_prescription_root = requireView().findViewById<LinearLayout>(R.id.ll_no_continue_without_prescription_root)
        ll_yes_add_prescription_root.visible()

        val consultDoctorText = requireView().findViewById<MyraTextView>(R.id.tv_no_continue_without_prescription)
        consultDoctorText.text = it.continue_without_btn_text


        val consultSubtextText = requireView().findViewById<MyraTextView>(R.id.tv_no_continue_without_prescription_subtext)
        consultSubtextText.text = it.continue_without_btn_subtext
    }
}
