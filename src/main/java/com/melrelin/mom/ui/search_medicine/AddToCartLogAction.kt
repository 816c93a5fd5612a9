/*
 * Runs as a no-argument action that records a tracking request for the order and then rechecks the
 * medicine's availability through the presenter. It reads the log model from the shared holder
 * only when invoked.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import kotlin.jvm.internal.Ref

class AddToCartLogAction(private val presenter: SearchMedicinePresenterImpl,
                         private val medicine: Medicine,
                         private val orderId: Long?,
                         private val callback: Ref.ObjectRef<AvailabilityLogModel>) : () -> Unit {
    override operator fun invoke() {
        logAvailability()
    }

    private fun logAvailability() {
        // Falls back to a fixed marker when the medicine has no availability response yet.
        val uuid = medicine.mAvailabilityResponse?.uuid ?: "searchDelete_NUll"

        val requests = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid, "user")

        // orderId must be non-null here; `!!` throws before any availability check otherwise.
        presenter.trackRequests(orderId!!, requests)
        presenter.checkAvailability(medicine, 1, false, callback.element)
    }

}
