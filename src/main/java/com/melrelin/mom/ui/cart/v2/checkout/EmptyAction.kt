package com.melrelin.mom.ui.cart.v2.checkout

/**
 * A shared singleton callback that does nothing when invoked.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit // No-op
}
