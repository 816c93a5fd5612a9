/*
 * No-op default, so the camera option works even when no callback is set.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet

internal object EmptyCameraCallback : () -> Unit {
    override fun invoke() {}

}
