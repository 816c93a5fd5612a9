package com.melrelin.mom.fragments

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

/**
 * Keeps the cart address page's order in step with the cart; it may be null.
 */
class CartChangeListener(private val fragment: CartAddressFragment) : CartManager.CartListner {
    override fun onCartChanged(order: Order?) {
        fragment.setOrder(order)
    }
}
