/*
 * Wraps the static CartAddressFragment.instance slot: attach replaces it, createAndGet stores a
 * fresh fragment and returns it, and both getters read it.
 */
package com.melrelin.mom.fragments

class CartAddressFragmentHolder private constructor() {
    fun createAndGet(): CartAddressFragment {
        attach(CartAddressFragment())
        return getCurrent()
    }

    fun getCurrent(): CartAddressFragment {
        return getDefault()
    }

    fun getDefault(): CartAddressFragment {
        // Throws NullPointerException if no fragment has been attached yet.
        return CartAddressFragment.instance!!
    }

    fun attach(newFragment: CartAddressFragment) {
       CartAddressFragment.instance = newFragment
    }
}
