/*
 * Adapts an AvailabilityInteractor listener to two lambdas. On success it passes the result's
 * slot_details list to onSlotDetails, and on failure it prints the stack trace and passes the
 * error to onError.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor

class SlotDetailsCallback(
    private val onSlotDetails:  (ArrayList<CartItemModel_TimeSlotAvailabilityResponse>) -> Unit,
    private val onError: (Throwable) -> Unit
) : AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo> {

    override fun onSuccess(mResult: CartItemModel_TimeSlotAvailabilityInfo) {
        onSlotDetails(mResult.slot_details)
    }

    /**
     * Does nothing, so callers learn of the outcome only through success or failure.
     */
    override fun onComplete() {
    }

    override fun onFailure(t: Throwable) {
        t.printStackTrace()
        onError(t)
    }
}
