package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

internal class HideDialogAction(private val presenter: PrescriptionsPresenterImpl) : () -> Unit {
    override fun invoke() {
        // Calls updateSelection on the whole list with false, then hides the OK dialog.
        presenter.updateSelection(
            presenter.getPrescriptionList(),
            false
        )
        presenter.getView().hideBottomOkDialog()
    }
}
