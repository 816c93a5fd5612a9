/*
 * Runnable that closes the medicine availability presenter's progress dialog, if one is set.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

class DismissProgressRunnable(private val presenter: MedicineAvailabilityDialogPresenter) : Runnable {
    override fun run() {
        presenter.progressDialog?.dismiss()
    }
}
