/*
 * No-op default, so the prescriptions option works even when no callback is set.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet

internal object EmptyPrescriptionsCallback : () -> Unit {
    override fun invoke() {}

}
