/*
 * Closes the bottom OK dialog opened after a similar-items failure, via its owner's presenter
 * view.
 */
package com.melrelin.mom.ui.search_medicine

class SimilarItemsDialogDismissAction
    (private val owner: SimilarItemsCallback) : () -> Unit {
    override fun invoke() {
        hideDialog()
    }

    private fun hideDialog() {
        owner.presenter.view.hideBottomOkDialog()
    }
}
