/*
 * Runs after the bucket configuration loads for a newly added cart item. It wraps the item, its
 * availability response and the matching bucket name into view data. It then appends that data to
 * an order bucket and notifies the fragment of the change.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView

/**
 * Handler for delivery bucket properties; after the buckets are set it
 * updates the UI with the newly-added item.
 */
internal class DeliveryBucketHandler(
    private val listener: CartEventListener,
    private val availability: AvailabilityResponse,
    private val itemRef: OrderItem,
    private val order: Order,
) : (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {
    override fun invoke(buckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        addItemView(buckets)
    }

    private fun addItemView(bucketConfig: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        // This matches on the item's delivery type; if no config matches, selectedConfig is null
        // and the !! below throws before any bucket changes.
        val selectedConfig = bucketConfig.firstOrNull { it.bucket_name == availability.deliveryType }
        val itemData = CartItemModels_ItemDataToShowOnView(
            availability.shortFulFilmentText,
            itemRef,
            availability,
            selectedConfig!!.bucket_name
        )
        // Only the first bucket receives the new item
        for ((_, bucket) in listener.cartFragment.orderBuckets) {
            // With an empty bucket map nothing is added, but onOrderItemChanged below still runs.
            bucket.itemData.add(itemData)
            break
        }
        listener.cartFragment.onOrderItemChanged(order, itemRef, availability)
    }
}
