/*
 * Receives the loaded delivery buckets for one order item and routes its availability result into
 * the cart fragment. The instance is itself the callback function, and invoke only forwards to
 * onBucketsLoaded.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager

class AvailabilityBucketsCallback(
    private val fragment: CartItemsFragment,
    private val availability: AvailabilityResponse,
    private val orderItem: OrderItem,
    private val order: Order
) : (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {
    private fun onBucketsLoaded(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        // An unorderable_delivery_buckets result goes to handleMedicineAvailability with a final
        // true flag. Any other category updates AvailabilityManager first, skipped when
        // getInstance returns null, and then updates the order item.
        if (availability.bucketCategoruy == "unorderable_delivery_buckets") {
            fragment.handleMedicineAvailability(
                orderItem.mMedicine,
                order,
                availability,
                orderDeliveryBucketsCCM,
                true
            )
        } else {
            AvailabilityManager.getInstance()?.updateAvailability(availability)
            fragment.updateOrderItemAvailability(order, orderItem, availability, orderDeliveryBucketsCCM)
        }
    }

    override fun invoke(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        onBucketsLoaded(orderDeliveryBucketsCCM)
    }
}
