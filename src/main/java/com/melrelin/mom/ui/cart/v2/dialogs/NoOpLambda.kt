/*
 * A shared do-nothing () -> Unit for callers that need a callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

internal object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
