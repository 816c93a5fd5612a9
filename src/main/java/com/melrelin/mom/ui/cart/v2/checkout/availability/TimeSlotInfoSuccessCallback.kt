/*
 * Passes a typed time-slot response to the listener unchanged through onSuccess, then calls
 * onComplete. It serves the request whose API call already returns the slot model.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo

internal class TimeSlotInfoSuccessCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
) : io.reactivex.functions.Consumer<CartItemModel_TimeSlotAvailabilityInfo> {
    override fun accept(response: CartItemModel_TimeSlotAvailabilityInfo) {
        listener.onSuccess(response)
        listener.onComplete()
    }
}
