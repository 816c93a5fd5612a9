/*
 * Event carrying the medicine to remove; the medicine field is mutable.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.events

import com.melrelin.mom.models.Medicine

data class PrescriptionRequiredRemoveMedicineEvent(var medicine: Medicine)
