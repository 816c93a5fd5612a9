/*
 * Keeps the cart fragment in step with cart changes. It reloads the order, and for a non-null
 * order it requests recommendations using the items' drug variation ids joined with commas.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

class ItemsCartChangeListener(val fragment: CartFragment) : CartManager.CartListner {
    override fun onCartChanged(order: Order?) {
        // loadOrder is called even when order is null; only the recommendations request is skipped
        // then.
        fragment.loadOrder(order)
        order?.let {
            var productList = ""
            // The counter i runs alongside forEach so that only the first id gets no leading
            // comma, e.g. ids 5 and 9 give "5,9".
            var i = 0
            order.mOrderItems.forEach {
                if (i == 0) {
                    productList += order.mOrderItems[i].mDrugVariationId

                }
                else {
                    productList += ","+order.mOrderItems[i].mDrugVariationId
                }
                i += 1
            }
            // Default product list when the cart has no items
            if (productList == "")
            {
                // An order with no items falls back to this fixed id, so the request never gets an
                // empty list.
                productList = "14858"
            }

            fragment.fetchRecommendations(order.mId,productList)
        }
    }
}
