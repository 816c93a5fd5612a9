/*
 * Keeps the presenter's order in step with cart changes, storing the new order (which may be null)
 * before re-registering the price listener.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

class CartChangeListener(private val presenter: CartAddressFragment) : CartManager.CartListner {
    override fun onCartChanged(order: Order?) {
        presenter.order = order
        presenter.registerPriceListener()
    }
}
