/*
 * Handles the time slot result for one bucket container, while several such callbacks share their
 * counters through Ref holders. On success it stores the slots on the container only when delivery
 * scheduling is enabled and preselects the first one, then increments the shared completed count.
 * The callback whose increment makes that count equal the total calls onAllLoaded with the order
 * and the bucket map.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor
import kotlin.jvm.internal.Ref
import java.util.TreeMap

class TimeSlotCallback(
    private val container: Ref.ObjectRef<CartItemModels_ContainerToShowOnView>,
    private val completedCount: Ref.IntRef,
    private val totalCount: Ref.IntRef,
    private val onAllLoaded: (Order, TreeMap<Int, CartItemModels_ContainerToShowOnView>) -> Unit,
    private val order: Order,
    private val bucketMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
    private val onError: (Throwable) -> Unit
) : AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo> {

    override fun onSuccess(mResult: CartItemModel_TimeSlotAvailabilityInfo) {
        if (container.element.bucketData.isDeliverySchedulingEnabled) {
            container.element.timeSlotList = mResult.slot_details
            // An empty slot list leaves currentTimeSlot unchanged.
            if (mResult.slot_details.isNotEmpty()) {
                container.element.bucketData.currentTimeSlot = mResult.slot_details[0]
            }
        }
        // Hands the result on once every bucket has received its time slots
        completedCount.element++
        if (totalCount.element == completedCount.element) {
            onAllLoaded(order, bucketMap)
        }
    }

    override fun onComplete() {
    }

    /**
     * A failure does not increment completedCount, so with three buckets and one failure the count
     * stops at 2 of 3 and this path never calls onAllLoaded.
     */
    override fun onFailure(t: Throwable) {
        t.printStackTrace()
        onError(t)
    }
}
