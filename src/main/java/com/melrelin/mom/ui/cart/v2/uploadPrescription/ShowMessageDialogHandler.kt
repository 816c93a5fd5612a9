/*
 * Shows the given message in the fragment's bottom OK dialog; its DismissMessageDialogAction
 * closes it through this handler's fragment.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

class ShowMessageDialogHandler(val fragment: PrescriptionRequiredFragment) : (String) -> Unit {

    override fun invoke(msg: String) {
        showDialog(msg)
    }

    private fun showDialog(errorMsg: String) {
        fragment.showBottomOkDialog(errorMsg, DismissMessageDialogAction(this))
    }
}
