/*
 * Holds one cart item that needs a prescription: its two ids and Medicine.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.models

import com.melrelin.mom.models.Medicine

data class PrescriptionRequiredItem(
    val drug_variation_id: Long,
    val id: Long,
    val medicine: Medicine
)
