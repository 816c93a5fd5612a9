package com.melrelin.mom.ui.cart.v2.checkout

class ErrorConsumer<T>(private val fragment: CartItemsFragment) : h.a.c0.f_2<Throwable> {
    /**
     * Any error just clears the seller info; no message is shown.
     */
    override fun a(t: Throwable?) {
        fragment.showSellerInfo("")
    }
}
