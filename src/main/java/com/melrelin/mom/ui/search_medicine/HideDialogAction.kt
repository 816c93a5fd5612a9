/*
 * Action that only dismisses the bottom OK dialog, via the view of the callback's owner.
 */
package com.melrelin.mom.ui.search_medicine

class HideDialogAction(private val parent: MedicineSearchCallback) : () -> Unit {
    override operator fun invoke() {
        hideDialog()
    }

    private fun hideDialog() {
        parent.owner.view.hideBottomOkDialog()
    }

}
