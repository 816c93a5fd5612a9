/*
 * Reacts to a changed availability list by placing every entry into a delivery bucket through the
 * presenter. It then asks the view for a confirmation whose action resets adding state and
 * refreshes the screen; single updates are ignored.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityListener

class AvailabilityListCallback internal constructor(val presenter: SearchMedicinePresenterImpl) : AvailabilityListener {
        override
        fun onAvailabilitiesChanged(availabilityList: ArrayList<AvailabilityResponse>) {

            val availabilityResponseList = ArrayList<AvailabilityResponse>(availabilityList)

            for (availability in availabilityResponseList) {
                presenter.toDeliveryBucket(availability)
            }

            presenter.view.showConfirmDialog(RefreshViewAction(this))

        }

        override fun onAvailabilityUpdated(response: AvailabilityResponse) {

        }
    }
