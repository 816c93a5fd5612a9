package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues

/**
 * Handler for checkout property CCM loads; once properties are available it
 * fetches time slots for current order buckets.
 */
internal class CheckoutPropertiesUpdateHandler(
    private val cartFragment: CartItemsFragment,
    private val order: Order,
) : (MyraCheckoutPropertiesValues) -> Unit {
    override fun invoke(checkoutPropertyValues: MyraCheckoutPropertiesValues) {
        applyCheckoutProperties(checkoutPropertyValues)
    }

    /**
     * The order is fixed at construction. orderBuckets is read from the fragment when properties
     * arrive, so bucket changes made during the load are used.
     */
    private fun applyCheckoutProperties(checkoutCcmProperties: MyraCheckoutPropertiesValues) {
        //After getting the latest CCM configs, get time slots for buckets
        CartUtils.fetchTimeSlotsForBuckets(
            order,
            cartFragment.orderBuckets,
            cartFragment.cartController,
            checkoutCcmProperties,
            cartFragment.onOrderBucketsLoaded,
            cartFragment.onOrderBucketsFailed
        )
    }
}
