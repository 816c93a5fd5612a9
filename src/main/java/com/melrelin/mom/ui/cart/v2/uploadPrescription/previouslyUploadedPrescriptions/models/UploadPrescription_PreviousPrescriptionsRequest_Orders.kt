/*
 * Wraps the previous-prescriptions payload in an orders field, adding one level of nesting.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models

class UploadPrescription_PreviousPrescriptionsRequest_Orders(var orders: UploadPrescription_PreviousPrescriptionsRequest_previousPrescriptions)
