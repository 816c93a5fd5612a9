/*
 * Last step of the bulk-availability chain. Once checkout properties load, it splits the order
 * into delivery buckets. It then either reuses existing bucket containers or fetches time slots.
 * It reads the fragment, the order and the availability list through parent
 * (DeliveryBucketsLoadCallback) and that object's parent, BulkAvailabilityCallback.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils

internal class CartItemsLoadedCallback(
    val parent: DeliveryBucketsLoadCallback,
    val orderedBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>
) : Function1<MyraCheckoutPropertiesValues, Unit> {
    fun onCheckoutPropertiesLoaded(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        // Groups the order's items into buckets using the availability results and the ordered
        // bucket config, and also returns the medicines to remove silently.
        val out = CartUtils.getCartItemsAsPerCartScreen(
            parent.parent.order,
            parent.bulkResult.element,
            orderedBuckets
        )
        parent.parent.activity.setOrderBuckets(out.orderBucketsHashMap)
        val silentlyRemoved = out.removeMedicinesSilentlyFromCart
        parent.parent.activity.removeSilentlyRemovedMedicines(
            silentlyRemoved,
            parent.parent.order,
            parent.bulkResult.element,
            orderedBuckets,
            true
        )
        // When CartManager2 already holds non-empty bucket containers, those containers go to the
        // fragment and the time-slot fetch below is skipped.
        if (CartManager2.getInstance() != null) {
            val cm2 = CartManager2.getInstance()!!
            val buckets = cm2.bucketContainers
            if (buckets != null && buckets.isNotEmpty()) {
                parent.parent.activity.updateOrderBuckets(parent.parent.order, buckets)
                return
            }
        }
        // Otherwise, bucket types from the ordered bucket config are applied to the fragment's
        // buckets before time slots are fetched. Results go to onOrderBucketsLoaded, and failures
        // go to onOrderBucketsFailed.
        CartUtils.applyBucketTypes(parent.parent.activity.getOrderBuckets(), orderedBuckets)
        CartUtils.fetchTimeSlotsForBuckets(
            parent.parent.order,
            parent.parent.activity.getOrderBuckets(),
            parent.parent.activity.getCartController(),
            ccmCheckoutProperties,
            parent.parent.activity.onOrderBucketsLoaded,
            parent.parent.activity.onOrderBucketsFailed
        )
    }

    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        onCheckoutPropertiesLoaded(ccmCheckoutProperties)
    }
}
