/*
 * Declares the bulk availability fetch and its listener. Each callback in this package calls
 * onSuccess or onFailure first and onComplete after it.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequest

interface AvailabilityInteractor {
    fun fetchBulkAvailability(request: CartItemsModelRequest, mOnFinishedListener: OnFinishedListener<BulkAvailabilityResponse>)

    interface OnFinishedListener<T> {
        fun onSuccess(t: T)
        fun onComplete()
        fun onFailure(e: Throwable)
    }
}
