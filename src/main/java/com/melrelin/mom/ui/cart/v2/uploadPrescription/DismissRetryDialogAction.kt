/*
 * Closes the bottom OK dialog on the observer's fragment; PrescriptionApiObserver attaches it when
 * a response is not successful.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

class DismissRetryDialogAction(private val observer: PrescriptionApiObserver): () -> Unit {
    override fun invoke() {
        dismissRetryDialog()
    }

    private fun dismissRetryDialog() {
        observer.fragment.hideBottomOkDialog()
    }
}
