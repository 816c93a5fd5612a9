package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo

/**
 * Reports failure, then completion, with no error recording.
 */
internal class TimeSlotInfoErrorCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
) : h.a.c0.f_2<Throwable> {
    override fun a(throwable: Throwable) {
        listener.onFailure(throwable)
        listener.onComplete()
    }
}
