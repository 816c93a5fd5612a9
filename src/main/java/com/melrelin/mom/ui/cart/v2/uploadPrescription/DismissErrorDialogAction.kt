/*
 * Closes the bottom OK dialog on the observer's fragment; PrescriptionApiObserver attaches it to
 * its onError message.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

class DismissErrorDialogAction(private val observer: PrescriptionApiObserver): () -> Unit {
    override fun invoke() {
        dismissErrorDialog()
    }

    private fun dismissErrorDialog() {
        observer.fragment.hideBottomOkDialog()
    }
}
