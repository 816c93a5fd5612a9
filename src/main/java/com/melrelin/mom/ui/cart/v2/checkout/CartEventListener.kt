package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import kotlin.jvm.internal.Ref

/**
 * Listener for CartManager callbacks.
 * It triggers availability validation or updates UI depending on events received.
 */
class CartEventListener internal constructor(
    val cartFragment: CartItemsFragment,
    private val processing: Ref.BooleanRef,
) : CartManager.CartListnerV2 {

    /**
     * Cached loads are ignored. Only a fresh, non-null order clears the processing flag and
     * refreshes availability and buckets.
     */
    override fun onCartLoaded(order: Order?, isCachedData: Boolean) {
        if (order != null && !isCachedData) {
            if (processing.element) {
                processing.element = false
            }
            //Get the recorded trigger, defaulting to an automatic cart trigger
            val trigger = CartManager2.getInstance()?.availabilityLog ?: AvailabilityLogModel(
                "auto", "cart"
            )
            //fetch availability of items in the order
            cartFragment.requestCartItems(order, trigger)
            // Cleared right after use, so the next load falls back to the "auto"/"cart" trigger
            // unless a new one is recorded.
            CartManager2.getInstance()?.clearAvailabilityLog()

            // The bucket view is refreshed only when CartManager2 holds bucket containers;
            // otherwise the fragment keeps its current buckets.
            if (CartManager2.getInstance() != null && CartManager2.getInstance()!!.bucketContainers != null) {
                //Populate the UI with latest order buckets
                cartFragment.updateOrderBuckets(
                    order,
                    CartManager2.getInstance()!!.bucketContainers!!
                )
            }
        }
    }

    override fun onItemAdded(order: Order?, variationId: Long) {
    }

    override fun onItemQuantityChanged(order: Order?, variationId: Long) {

    }

    override fun onItemAdded(
        order: Order?,
        variationId: Long,
        itemAvailabilityResponse: AvailabilityResponse?,
    ) {
        if (order != null && itemAvailabilityResponse != null) {
            // Finds the added item by variation id. If no item matches, nothing happens.
            val itemRef = order.mOrderItems.firstOrNull { item ->
                item.mDrugVariationId.toLong() == variationId
            }
            itemRef?.let {
                /**
                 * Load the ordered delivery buckets, then add the item's
                 * availability response to the existing buckets
                 */
                MyraOrderedDeliveryBucketsManager.getInstance()
                    .loadProperties(
                        DeliveryBucketHandler(
                            this,
                            itemAvailabilityResponse,
                            itemRef,
                            order
                        )
                    )
            }
        }
    }

    override fun onItemRemoved(order: Order, variationId: Long) {
        //Retrieve order buckets on item removal
        if (CartManager2.getInstance() != null && CartManager2.getInstance()!!.stateObject.orderBucketsHashMap != null) {
            // Uses the manager's bucket map when it has one; otherwise the fragment's current map
            // is edited.
            cartFragment.orderBuckets = CartManager2.getInstance()!!.stateObject.orderBucketsHashMap!!
        }
        // -1 means no bucket needs dropping. Only one key is stored, so when several buckets end
        // up empty, only the last one visited is removed.
        var hashKeyToRemove = -1
        //Remove item from view if any bucket contains this item
        cartFragment.orderBuckets.forEach { entry ->
            val hashMapKey = entry.key
            val bucket = entry.value
            val bucketItemToRemove =
                bucket.itemData.find { item -> item.orderItem.mDrugVariationId.toLong() == variationId }
            // Only the first matching item in each bucket is removed.
            bucketItemToRemove?.let { itemToRemove ->
                bucket.itemData.remove(itemToRemove)
            }
            /**
             * We have deleted an item that was present in order bucket, but if it was the last token in the bucket
             * we want to delete the bucket itself. Store the key and do this outside the loop
             */

            //Update schedule type of bucket on item removal.
            if (cartFragment.orderBuckets[hashMapKey]!!.itemData.isNotEmpty()) {
                // After a removal, the bucket takes its type and title from its new first item.
                val itemWithResponse =
                    cartFragment.orderBuckets[hashMapKey]!!.itemData[0].availabilityResponse
                bucket.bucketData.bucketType = itemWithResponse.deliveryType!!
                bucket.bucketData.cartItemsContainerTitle = itemWithResponse.cartBucketText
            }

            if (bucket.itemData.isEmpty()) {
                hashKeyToRemove = hashMapKey
            }
        }
        // Removing inside the forEach would change the map during iteration, which standard Java
        // maps reject with ConcurrentModificationException.
        if (hashKeyToRemove != -1) {
            cartFragment.orderBuckets.remove(hashKeyToRemove)
        }
        // Reloads bucket configs so that bucket types and time slots are recomputed for the
        // remaining items.
        MyraOrderedDeliveryBucketsManager.getInstance()
            .loadProperties(
                BucketsLoadedHandler(
                    this,
                    order
                )
            )
    }

    override fun onRemovedPrescription(order: Order?) {
    }
}
