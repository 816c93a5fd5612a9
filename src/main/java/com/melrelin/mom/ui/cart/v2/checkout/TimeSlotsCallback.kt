/*
 * Receives the time-slot list and posts a TimeSlotUpdater to the UI thread, because the update
 * changes views. If the fragment has no activity, the slots are dropped. It keeps the ordered
 * delivery buckets so the updater can log them.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityResponse

internal class TimeSlotsCallback(
    val parent: TimeSlotFetchCallback,
    val orderedDeliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>
) : Function1<ArrayList<CartItemModel_TimeSlotAvailabilityResponse>, Unit> {
    fun onTimeSlotsLoaded(value: ArrayList<CartItemModel_TimeSlotAvailabilityResponse>) {
        val activity = CartItemsFragment.getActivityOrNull(parent.parent.activity)
        activity?.runOnUiThread(TimeSlotUpdater(this, value))
    }

    override fun invoke(slotDetails: ArrayList<CartItemModel_TimeSlotAvailabilityResponse>) {
        onTimeSlotsLoaded(slotDetails)
    }
}
