/*
 * Handles a tap on the enlarge icon by posting a full-screen image event on the default EventBus
 * for the holder's prescription.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.imageList

import android.view.View
import android.widget.ImageView
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage.PrescriptionUploadOnShowFullScreenImageEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import org.greenrobot.eventbus.EventBus

internal class EnlargeImageClickListener(private val holder: PrescriptionViewHolder) : View.OnClickListener {
  override fun onClick(view: View?) {
    val prescriptionsList = arrayListOf<PreviouslyUploadedPrescriptionsResponsePrescriptions>()
    // Reads the holder's binding at tap time, so a recycled holder opens the item it now shows;
    // the event carries a one-item list.
    prescriptionsList.add(holder.prescription!!.data)
    EventBus.getDefault().post(PrescriptionUploadOnShowFullScreenImageEvent(prescriptionsList, view as ImageView))
  }
}
