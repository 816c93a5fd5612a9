package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager

/**
 * Handler for ordered delivery buckets; once loaded it loads
 * checkout properties (CCM) so that time-slot calls can proceed.
 */
internal class BucketsLoadedHandler(
    val listener: CartEventListener,
    val order: Order,
) : (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {

    //Called when Ordered Delivery Buckets are loaded. It fetches checkout properties
    override fun invoke(buckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        onBucketsLoaded(buckets)
    }

    /**
     * Bucket types must be applied first, because CheckoutPropertiesHandler then fetches time
     * slots using these same orderBuckets.
     */
    private fun onBucketsLoaded(config: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        CartUtils.applyBucketTypes(listener.cartFragment.orderBuckets, config)
        MyraCheckoutPropertiesManager.Companion.getInstance()
            .loadProperties(CheckoutPropertiesHandler(this))
    }
}
