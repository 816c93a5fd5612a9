/*
 * Reports a failed typed time-slot request through onFailure and then onComplete; unlike the bulk
 * error callback, it logs nothing to Crashlytics.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo

internal class TimeSlotInfoErrorCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        listener.onFailure(throwable)
        listener.onComplete()
    }
}
