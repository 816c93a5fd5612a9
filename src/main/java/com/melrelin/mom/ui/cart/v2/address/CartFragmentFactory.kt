/*
 * Hands out the cart address fragment through CartAddressFragment's static getInstance and
 * setInstance, so both getters read that same static slot.
 */
package com.melrelin.mom.ui.cart.v2.address

/**
 * Creates and holds the shared cart address fragment.
 */
class CartFragmentFactory {
    val cartAddressFragment: CartAddressFragment?
        get() {
            return instance
        }

    val instance: CartAddressFragment?
        get() {
            return CartAddressFragment.getInstance()
        }

    fun create(): CartAddressFragment? {
        // The new fragment is stored before reading it back, so create returns whatever
        // getInstance reports afterwards.
        attach(CartAddressFragment())
        return instance
    }

    fun attach(cartAddressFragment: CartAddressFragment) {
        CartAddressFragment.setInstance(cartAddressFragment)
    }
}
