/*
 * First step of a time-slot refresh: after checkout properties load, it requests the ordered
 * delivery buckets and passes both to TimeSlotFetchCallback. The later callbacks read the fragment
 * and the CartHitTimeSlotApiEvent stored here through their parent chain.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.ui.cart.v2.cartItems.events.CartHitTimeSlotApiEvent
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager

internal class CheckoutPropertiesCallback(
    val activity: CartItemsFragment,
    val timeSlotEvent: CartHitTimeSlotApiEvent
) : Function1<MyraCheckoutPropertiesValues, Unit> {
    fun loadDeliveryBuckets(checkoutPropertyValues: MyraCheckoutPropertiesValues) {
        MyraOrderedDeliveryBucketsManager.getInstance().loadProperties(TimeSlotFetchCallback(this, checkoutPropertyValues))
    }

    override fun invoke(checkoutPropertyValues: MyraCheckoutPropertiesValues) {
        loadDeliveryBuckets(checkoutPropertyValues)
    }
}
