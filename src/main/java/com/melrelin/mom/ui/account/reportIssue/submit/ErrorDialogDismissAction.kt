/*
 * Zero-argument action that closes the bottom OK dialog of the fragment held by the given
 * SubmitResponseObserver.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

class ErrorDialogDismissAction(private val observer : SubmitResponseObserver) : () -> Unit{
    override fun invoke() {
        dismissDialog()
    }

    private fun dismissDialog(){
        observer.fragment.hideBottomOkDialog()
    }
}
