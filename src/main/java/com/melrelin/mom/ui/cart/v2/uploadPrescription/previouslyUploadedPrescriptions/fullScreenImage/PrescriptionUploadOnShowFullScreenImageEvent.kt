/*
 * Carries a list of prescription images, and optionally an ImageView, as an event payload. The
 * view defaults to null, so a sender may pass only the images.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage

import android.widget.ImageView
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions

data class PrescriptionUploadOnShowFullScreenImageEvent(
    val images: ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>,
    val imageView: ImageView? = null
)
