/*
 * Second step of the time-slot refresh: once the ordered delivery buckets arrive, it asks
 * CartUtils for time-slot availability using the cart controller and the event's time-slot format.
 * Successful results go to TimeSlotsCallback, which keeps the buckets for logging. Failures go to
 * ErrorCallback.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.cart.v2.availability.CartUtils

internal class TimeSlotFetchCallback(
    val parent: CheckoutPropertiesCallback,
    val checkoutProperties: MyraCheckoutPropertiesValues
) : Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit> {
    fun fetchTimeSlots(orderedDeliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        CartUtils.fetchTimeSlotAvailability(
            parent.activity.getCartController(),
            parent.timeSlotEvent.timeSlotFormat,
            TimeSlotsCallback(this, orderedDeliveryBuckets),
            ErrorCallback(this)
        )
    }

    override fun invoke(orderedDeliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        fetchTimeSlots(orderedDeliveryBuckets)
    }
}
