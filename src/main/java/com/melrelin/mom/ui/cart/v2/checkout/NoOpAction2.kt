/*
 * Singleton zero-argument action that does nothing, used where a callback is required.
 */
package com.melrelin.mom.ui.cart.v2.checkout

internal object NoOpAction2 : Function0<Unit> {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
        // intentionally empty
    }
}
