/*
 * Closes the bottom OK dialog through the owning availability callback's presenter view when
 * invoked.
 */
package com.melrelin.mom.ui.search_medicine

class AvailabilityDialogDismissAction
    (private val owner: AvailabilityCallback) : () -> Unit {
    override fun invoke() {
        hideDialog()
    }

    private fun hideDialog() {
        owner.presenter.view.hideBottomOkDialog()
    }
}
