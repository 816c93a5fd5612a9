/*
 * Tells the owner's callback the dialog was dismissed, then dismisses the owner's progress dialog
 * if one exists.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

internal class DismissProgressAction(
    private val owner: CartItemDialogManager
) : () -> Unit {

    override fun invoke() {
        dismissProgress()
    }

    private fun dismissProgress() {
        owner.callback.onDialogDismissed()
        owner.progressDialog?.dismiss()
    }
}
