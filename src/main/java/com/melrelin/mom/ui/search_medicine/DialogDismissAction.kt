/*
 * Dismiss action that closes the presenter view's bottom OK dialog when invoked.
 */
package com.melrelin.mom.ui.search_medicine

class DialogDismissAction
    (private val presenter: SearchMedicinePresenterImpl) : () -> Unit {
    override fun invoke() {
        hideDialog()
    }

    private fun hideDialog() {
        presenter.view.hideBottomOkDialog()
    }

}
