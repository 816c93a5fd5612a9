package com.melrelin.mom.ui.cart.v2.uploadPrescription.h0

/**
 * Default no-op, so tapping camera with no callback set only closes the sheet.
 */
internal object EmptyCameraCallback : () -> Unit {
    override fun invoke() {}

}
