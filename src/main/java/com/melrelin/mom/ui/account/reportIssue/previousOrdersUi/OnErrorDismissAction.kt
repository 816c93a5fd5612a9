/*
 * Dismiss callback for the error dialog, hiding it through the observer's presenter view.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

internal class OnErrorDismissAction(val owner: CurrentOrdersObserver) : () -> Unit {

    override fun invoke() {
        this.dismissOkDialog()
    }

    private fun dismissOkDialog() {
        owner.presenter.getView().hideBottomOkDialog()
    }
}
