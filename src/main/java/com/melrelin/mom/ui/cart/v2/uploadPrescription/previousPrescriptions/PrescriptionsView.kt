/*
 * Calls the presenter makes back into the dialog; showPrescriptionsAsync is the one safe off the
 * main thread, because the fragment re-posts it to the UI thread.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsBasedOnUi

interface PrescriptionsView : BottomDialogHost{
    fun showPrescriptions(previouslyUploadedPrescriptionBasedOnUi: ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>)
    fun showPrescriptionsAsync(previouslyUploadedPrescriptionBasedOnUi: ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>)
    fun showSelectedInfo(prescriptionsSelectedInfo:String)
    fun showFullScreenImage()
    fun setButtonVisible(buttonVisible:Boolean)
}
