package com.melrelin.mom.fragments

/**
 * Both methods return InstanceHolderFragment.instance, which may be null.
 */
class CartFragmentProvider private constructor() {

    fun getCartFragment(): InstanceHolderFragment? {
        return provideCartFragment()
    }

    fun provideCartFragment(): InstanceHolderFragment? {
        return InstanceHolderFragment.instance
    }
}
