/*
 * Singleton action that does nothing when invoked, for callers that need a () -> Unit.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

object NoOpAction: () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {}
}
