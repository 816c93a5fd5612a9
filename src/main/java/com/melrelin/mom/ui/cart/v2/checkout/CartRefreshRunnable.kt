/*
 * UI-thread task that hides the progress dialog, re-renders the order and then shows the given
 * buckets. The buckets are keyed by Int in a TreeMap, so they are kept in ascending key order.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import java.util.TreeMap

internal class CartRefreshRunnable(
    private val activity: CartItemsFragment,
    private val order: Order,
    private val timeSlotMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>
) : Runnable {
    override fun run() {
        CartItemsFragment.hideProgressDialog(activity)
        activity.setupOrderData(order)
        CartItemsFragment.showOrderBuckets(activity, timeSlotMap)
    }
}
