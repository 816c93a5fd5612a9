/*
 * Passes every cart change reported by the cart manager to the home fragment's presenter, and does
 * nothing while that presenter is null.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CartManager

internal class CartChangeListener(private val fragment: HomeFragment) : CartManager.CartListner {
    override fun onCartChanged(order: Order) {
        fragment.presenter?.onCartChanged(order)
    }
}
