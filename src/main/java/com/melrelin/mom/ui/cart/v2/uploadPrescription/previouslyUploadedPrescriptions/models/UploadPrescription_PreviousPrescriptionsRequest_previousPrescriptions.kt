/*
 * Carries the list of per-prescription item selections under a previous_prescriptions field.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

class UploadPrescription_PreviousPrescriptionsRequest_previousPrescriptions(var previous_prescriptions: ArrayList<UploadPrescription_PreviousPrescriptionsRequest_Items>)
