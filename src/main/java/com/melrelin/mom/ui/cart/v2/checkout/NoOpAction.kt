package com.melrelin.mom.ui.cart.v2.checkout

/**
 * Shared stateless instance for callers that need a () -> Unit that does nothing.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit //No need to do anything
}
