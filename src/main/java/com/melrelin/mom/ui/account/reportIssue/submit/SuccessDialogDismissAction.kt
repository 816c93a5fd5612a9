/*
 * Zero-argument action that closes the bottom OK dialog of the observer's fragment;
 * SubmitResponseObserver uses it for responses whose isSuccess is false.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

class SuccessDialogDismissAction(private val observer : SubmitResponseObserver) : () -> Unit{
    override fun invoke() {
        dismissDialog()
    }

    private fun dismissDialog(){
        observer.fragment.hideBottomOkDialog()
    }

}
