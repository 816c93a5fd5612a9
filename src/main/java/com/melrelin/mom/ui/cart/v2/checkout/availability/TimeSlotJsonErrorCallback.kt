/*
 * Reports a failed slot-details request through onFailure and then onComplete; it matches
 * TimeSlotInfoErrorCallback but serves the untyped request.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo

internal class TimeSlotJsonErrorCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        listener.onFailure(throwable)
        listener.onComplete()
    }
}
