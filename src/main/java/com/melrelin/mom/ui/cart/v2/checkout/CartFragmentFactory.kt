/*
 * Creates cart item fragments; obtain and createFragment both return a new CartItemsFragment on
 * each call.
 */
package com.melrelin.mom.ui.cart.v2.checkout

object CartFragmentFactory {

    fun obtain() : CartItemsFragment{
        return createFragment()
    }
    fun createFragment() : CartItemsFragment{
        return CartItemsFragment()
    }

}
