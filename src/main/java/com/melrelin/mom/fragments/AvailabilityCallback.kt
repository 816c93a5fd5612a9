/*
 * Copies availability results onto the medicines of the order shown in an OldOrderDetailsFragment.
 * Single updates are ignored. For a batch, each order item's medicine is matched by mId against
 * drugVariationId, and nothing happens while the fragment's order is null.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityListener

class AvailabilityCallback internal constructor(private val orderFragment: OldOrderDetailsFragment) : AvailabilityListener {
    /**
     * Empty body, so single availability updates leave the order untouched.
     */
    override fun onAvailabilityUpdated(availabilityResponse: AvailabilityResponse) {}
    override fun onAvailabilitiesChanged(availabilityResponse: ArrayList<AvailabilityResponse>) {
        // Each item gets its first matching availability, or null when none matches.
        if (orderFragment.order != null) {
            // Example: with responses for ids 5 and 7, an item with mId 7 gets the second
            // response, and one with mId 9 gets null, replacing any value it had before.
            orderFragment.order!!.mOrderItems.forEach {
                it.mMedicine.mAvailabilityResponse = availabilityResponse.firstOrNull { response ->
                    it.mMedicine.mId == response.drugVariationId
                }
            }
        }
    }
}
