/*
 * Mirrors cart changes onto the old order details screen. It shows or hides the checkout bar along
 * with an item count. It also marks each item of the viewed order as in or out of the cart.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

class OrderCartChangeListener(val fragment:OldOrderDetailsFragment) : CartManager.CartListner {
    override fun onCartChanged(order: Order?) {
        if (order != null) {
            var numItems = order.totalItemsCount
            if (numItems == 0) {

                fragment.setCheckoutBarVisible(false)
            } else {
                fragment.setCheckoutBarVisible(true)
                // The label is pluralised: 1 gives "1 Item" and 3 gives "3 Items".
                fragment.setCartCount("${numItems} Item${if (numItems == 1) "" else "s"}")
            }

            fragment.order?.let { ord ->
                ord.mOrderItems.forEach { orderItem ->
                    val matchingItem = order.mOrderItems.find { it.mDrugVariationId == orderItem.mDrugVariationId }
                    if (matchingItem == null) {
                        orderItem.mMedicine.isItemAddedToCart = false
                        orderItem.mMedicine.mAvailabilityResponse = null
                    } else {
                        orderItem.mMedicine.isItemAddedToCart = true
                    }
                }
            }
        } else {
            // A null cart hides the bar but leaves the items' cart flags as they were.
            fragment.setCheckoutBarVisible(false)
        }
    }
}
