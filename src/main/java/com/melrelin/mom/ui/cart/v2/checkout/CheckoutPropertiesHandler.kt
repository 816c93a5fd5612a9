/*
 * Takes loaded checkout properties and asks CartUtils to fetch time slots for the fragment's order
 * buckets. The order and fragment callbacks come from the parent BucketsLoadedHandler, and the
 * buckets are read only when the properties arrive, after the parent has applied bucket types.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues

internal class CheckoutPropertiesHandler(private val parent: BucketsLoadedHandler
) : (MyraCheckoutPropertiesValues) -> Unit {

    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        CartUtils.fetchTimeSlotsForBuckets(
            parent.order,
            parent.listener.cartFragment.orderBuckets,
            parent.listener.cartFragment.cartController,
            ccmCheckoutProperties,
            parent.listener.cartFragment.onOrderBucketsLoaded,
            parent.listener.cartFragment.onOrderBucketsFailed
        )
    }
}
