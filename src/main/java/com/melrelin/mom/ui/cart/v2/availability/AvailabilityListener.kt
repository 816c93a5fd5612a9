/*
 * Receives availability changes: either one added or updated response, or the whole current list.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.melrelin.mom.api.response.AvailabilityResponse

public interface AvailabilityListener {
    fun onAvailabilityUpdated(availabilityResponse:AvailabilityResponse)
    fun onAvailabilitiesChanged(availabilityResponses:ArrayList<AvailabilityResponse>)
}
