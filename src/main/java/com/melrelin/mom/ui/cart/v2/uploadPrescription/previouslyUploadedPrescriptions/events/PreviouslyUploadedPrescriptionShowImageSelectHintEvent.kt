/*
 * Data class event holding one Android View in a mutable property.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events

import android.view.View

data class PreviouslyUploadedPrescriptionShowImageSelectHintEvent(var view : View)
