/*
 * OK action for delivery-location errors; it only hides the bottom dialog, since the progress
 * dialog was already closed.
 */
package com.melrelin.mom.ui.search_medicine

class HideProgressDialogAction(private val parent: DeliveryLocationCallback) : () -> Unit {
    override operator fun invoke() {
        hideDialog()
    }

    private fun hideDialog() {
        parent.presenter.view.hideBottomOkDialog()
    }
}
