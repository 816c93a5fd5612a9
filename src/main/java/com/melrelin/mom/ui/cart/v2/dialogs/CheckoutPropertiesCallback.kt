package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import java.util.TreeMap

/**
 * With the checkout properties loaded, fetches the time slots of the buckets; the dialog's update
 * and error callbacks receive the result.
 */
internal class CheckoutPropertiesCallback(
    private val outer: OrderBucketsCallback,
    private val order: Order,
    private val orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>
) : (MyraCheckoutPropertiesValues) -> Unit {
    override fun invoke(checkoutPropertyValues: MyraCheckoutPropertiesValues) {
        CartUtils.fetchTimeSlotsForBuckets(
            order,
            orderBucketsHashMap,
            outer.owner.requestHandler,
            checkoutPropertyValues,
            outer.owner.onOrdersUpdateCallback,
            outer.owner.onErrorCallback
        )
    }
}
