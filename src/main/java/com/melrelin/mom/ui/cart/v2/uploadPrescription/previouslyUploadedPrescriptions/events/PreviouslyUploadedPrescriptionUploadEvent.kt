/*
 * Data class event wrapping a mutable list of
 * UploadPrescription_PreviousPrescriptionsRequest_Items; equality compares list contents element
 * by element.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Items

data class PreviouslyUploadedPrescriptionUploadEvent(
    var previousPrescriptionsRequestList: ArrayList<UploadPrescription_PreviousPrescriptionsRequest_Items>
)
