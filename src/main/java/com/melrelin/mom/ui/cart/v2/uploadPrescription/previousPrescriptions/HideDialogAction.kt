package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

internal class HideDialogAction(private val presenter: UploadedPrescriptionsPresenter) : () -> Unit {
    override fun invoke() {
        // Redraws the whole list at once, then hides the OK dialog.
        presenter.updateView(
            presenter.items,
            false
        )
        presenter.mView.hideBottomOkDialog()
    }
}
