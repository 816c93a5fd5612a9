/*
 * Wraps one prescription with flags for whether it is checked and whether its hint shows.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

class PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi(
    var isChecked: Boolean,
    var data: PreviouslyUploadedPrescriptionsResponsePrescriptions,
    var showHint: Boolean
)
