/*
 * Adapts the cart availability listener for the home presenter. Each whole-list availability
 * change is forwarded to the presenter, and single-item updates are ignored.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityListener as CartAvailabilityListener

class AvailabilityListener internal constructor(private val owner: HomePresenter): CartAvailabilityListener {
    override fun onAvailabilitiesChanged(availabilityResponseList: ArrayList<AvailabilityResponse>) {
        owner.postAvailabilityResponses(availabilityResponseList)
    }

    override fun onAvailabilityUpdated(availabilityResponse: AvailabilityResponse) {
    }

}
