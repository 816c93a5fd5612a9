/*
 * Sets the fragment's seller details to an empty string for any error it receives.
 */
package com.melrelin.mom.ui.cart.v2.checkout

class ErrorConsumer<T>(private val fragment: CartItemsFragment) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        fragment.setSellerDetails("")
    }
}
