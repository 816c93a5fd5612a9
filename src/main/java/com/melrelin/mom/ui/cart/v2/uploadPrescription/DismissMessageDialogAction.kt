/*
 * Closes the bottom OK dialog on the fragment held by the ShowMessageDialogHandler that created
 * this action.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

class DismissMessageDialogAction(private val caller: ShowMessageDialogHandler) : () -> Unit {

    override fun invoke() {
        dismissDialog()
    }

    private fun dismissDialog() {
        caller.fragment.hideBottomOkDialog()
    }
}
