/*
 * Keeps the search screen in step with cart dialog edits. An updated medicine has its availability
 * placed in a delivery bucket, and a removed one has isAdding cleared. Both then reset adding
 * state and refresh.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener

class MedicineCartListener internal constructor(private val presenter: SearchMedicinePresenterImpl) : MedicineActionListener {
    override fun onMedicineUpdated(mMedicine: Medicine) {
        // An updated medicine must carry an availability response, or `!!` throws.
        presenter.toDeliveryBucket(mMedicine.mAvailabilityResponse!!)

        presenter.resetAddingState()
        presenter.refreshView()
    }

    override fun onMedicineRemoved(mMedicine: Medicine) {
        mMedicine.isAdding = false

        presenter.resetAddingState()
        presenter.refreshView()
    }
}
