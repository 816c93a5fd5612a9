/*
 * Removes the entry whose medicine mId equals the given medicine's from the fragment's
 * items_requiring_prescription list, then redraws the list with populateList.
 * prescriptionsResponse must be non-null.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.models.Medicine

class RemovePrescriptionItemAction(
        private val fragment: PrescriptionRequiredFragment,
        private val medicine: Medicine): () -> Unit {
    override fun invoke() {
        removePrescriptionItem()
    }

    private fun removePrescriptionItem() {
        // Only the first entry with a matching mId is taken; if none matches, matchFound is null.
        val matchFound = fragment.prescriptionsResponse!!.items_requiring_prescription.firstOrNull {
            it.medicine.mId == medicine.mId
        }
        fragment.prescriptionsResponse!!.items_requiring_prescription.remove(matchFound)

        fragment.populateList()
    }
}
