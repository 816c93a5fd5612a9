/*
 * Event class wrapping one PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi instance
 * in a mutable property, with no other state.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi

class PreviouslyUploadedPrescripitionsSelectedEvent(
    var prescription: PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi
)
