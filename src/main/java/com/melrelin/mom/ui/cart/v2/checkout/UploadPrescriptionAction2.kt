/*
 * Logs a quick-order event and opens the previously uploaded prescriptions dialog under the tag
 * PrescriptionRequiredFragment. The dialog gets a PrescriptionsLoadedCallback built with this
 * object, so results flow back through it to the dialog reference held by parent. This must run
 * while the fragment is attached, because the activity is asserted non-null.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions.PreviouslyUploadedPrescriptionsFragment

internal class UploadPrescriptionAction2(
    val parent: PrescriptionsLoadedHandler
) : Function0<Unit> {
    override fun invoke() {
        showPrescriptionDialog()
    }

    fun showPrescriptionDialog() {
        CleverTapUtil.getInstance(
            CartItemsFragment.getActivityOrNull(parent.parent.cartFragment)
        ).quickOrderFromCart("Previously uploaded prescriptions")
        val callback = PrescriptionsLoadedCallback(this)
        val dialog = PreviouslyUploadedPrescriptionsFragment.newInstance(callback)
        dialog.show(
            CartItemsFragment.getActivityOrNull(parent.parent.cartFragment)!!.supportFragmentManager,
            "PrescriptionRequiredFragment"
        )
    }
}
