/*
 * Logs the OK-got-it event, then asks the fragment to opt in for consultation. Only when that
 * call's completion runs does it dismiss the sheet, hide the yes/no and already-added prescription
 * views, start listening to config, and show the select-address button.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.utils.CleverTapUtil

internal class OkGotItClickListener(private val fragment: PrescriptionRequiredFragment, private val dialogHolder: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val cleverTapUtil = CleverTapUtil.getInstance(fragment.hostActivity)
        cleverTapUtil.doctorConsultantSteps_OkGotIt()
        // The bottom sheet stays open until this completion runs; showAddressButton is set last,
        // after the button is shown.
        fragment.callOptForConsultation {
            dialogHolder.dismiss()
            fragment.hideYesNoConfirmation()
            fragment.hideAlreadyAddedPrescription()
            fragment.listenToCcm()
            fragment.showSelectAddressButton()
            fragment.showAddressButton = true
        }
    }


}
