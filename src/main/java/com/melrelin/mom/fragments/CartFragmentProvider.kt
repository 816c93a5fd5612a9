package com.melrelin.mom.fragments

/**
 * Both methods return CartFragment.getInstance(), which may be null.
 */
class CartFragmentProvider private constructor() {

    fun getCartFragment(): CartFragment? {
        return provideCartFragment()
    }

    fun provideCartFragment(): CartFragment? {
        return CartFragment.getInstance()
    }
}
