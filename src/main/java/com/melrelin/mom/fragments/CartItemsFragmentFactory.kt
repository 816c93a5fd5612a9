package com.melrelin.mom.fragments

object CartItemsFragmentFactory {

    /**
     * Always builds a fresh fragment and never reuses the previous shared one.
     */
    fun getInstance(): CartFragment {
        return createInstance()
    }

    // Replaces the shared fragment instance with a fresh one and returns it
    fun createInstance(): CartFragment {
        CartFragment.setInstance(CartFragment())
        return CartFragment.getInstance() as CartFragment
    }
}
