/*
 * OK action for MedicineOrderCallback errors. It hides the dialog, clears isAdding and the
 * presenter's adding state, then refreshes.
 */
package com.melrelin.mom.ui.search_medicine

class HideOrderDialogAction(private val parent: MedicineOrderCallback) : () -> Unit {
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
