/*
 * Reacts to the medicine dialog's outcome. An update feeds the medicine's availability response
 * back to the presenter and refreshes with true; a removal clears isAdding and refreshes with
 * false.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener

class MedicineDialogListener internal constructor(private val presenter: HomePresenter) : MedicineActionListener {
        override fun onMedicineUpdated(mMedicine: Medicine) {
            // An updated medicine must carry mAvailabilityResponse, or !! throws before the
            // refresh.
            presenter.parseAvailabilityResponse(mMedicine.mAvailabilityResponse!!)
            presenter.refreshItems(true)
        }

        override fun onMedicineRemoved(mMedicine: Medicine) {
            mMedicine.isAdding = false
            presenter.refreshItems(false)
        }
    }
