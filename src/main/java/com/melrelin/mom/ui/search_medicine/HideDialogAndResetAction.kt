/*
 * OK action for add-to-cart errors. It hides the dialog, clears the medicine's isAdding flag and
 * the presenter's adding state, then refreshes the view last.
 */
package com.melrelin.mom.ui.search_medicine

class HideDialogAndResetAction(private val parent: AddToCartOrderCallback) : () -> Unit {
    override operator fun invoke() {
        hideDialogAndReset()
    }

    private fun hideDialogAndReset() {
        parent.presenter.view.hideBottomOkDialog()
        parent.medicine.isAdding = false
        parent.presenter.resetAddingState()
        parent.presenter.refreshView()
    }

}
