/*
 * Reacts to cart changes: it updates the fragment's item count, requests recommendations for the
 * cart's drug variation ids and re-renders the order. A null order is ignored.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

internal class CartChangeListener(private val activity: CartItemsFragment) : CartManager.CartListner {
    override fun onCartChanged(order: Order?) {
        if (order != null) {
            val count = CartManager.getInstance(CartItemsFragment.getActivityOrNull(activity))
                .getTotalItemsInCart(order)
            activity.setItemCount(count)

            // Builds a comma-separated id list; for example, items with ids 12 and 34 give
            // "12,34".
            val str = StringBuilder()
            for ((i, _) in order.mOrderItems.withIndex()) {
                if (i == 0) {
                    str.append(order.mOrderItems[i].mDrugVariationId)
                } else {
                    str.append(",").append(order.mOrderItems[i].mDrugVariationId)
                }
            }
            var variationIds = str.toString()
            // An empty cart yields an empty string, so a fixed id is sent instead.
            if (variationIds.isEmpty()) {
                variationIds = "14858"
            }

            activity.fetchRecommendations(order.mId, variationIds)
            activity.setupOrderData(order)
        }
    }
}
