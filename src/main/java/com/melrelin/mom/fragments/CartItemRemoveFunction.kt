/*
 * A (Int) -> Unit whose invoke removes the prescription at the given position through
 * UploadPrescriptionFragment.removePrescription.
 */
package com.melrelin.mom.fragments

internal class CartItemRemoveFunction internal constructor(private val dialog: UploadPrescriptionFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        removeItemAt(p1)
    }

    fun removeItemAt(position: Int) {
        dialog.removePrescription(position)
    }
}
