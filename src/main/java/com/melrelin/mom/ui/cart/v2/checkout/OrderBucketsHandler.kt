/*
 * Receives an order with its buckets and passes both unchanged to the cart fragment's
 * updateOrderBuckets through a private helper. The buckets are keyed by integer in a TreeMap, so
 * they iterate in ascending key order.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import java.util.TreeMap

/**
 * Passes the loaded order buckets to the cart fragment
 */
internal class OrderBucketsHandler(
    private val cartFragment: CartItemsFragment,
) : (Order, TreeMap<Int, CartItemModels_ContainerToShowOnView>) -> Unit {
    override fun invoke(order: Order, orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>) {
        renderBuckets(order, orderBucketsHashMap)
    }

    private fun renderBuckets(
        order: Order,
        it: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
    ) {
        cartFragment.updateOrderBuckets(order, it)
    }
}
