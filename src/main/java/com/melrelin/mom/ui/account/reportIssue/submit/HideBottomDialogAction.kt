/*
 * Zero-argument action that closes the given fragment's bottom OK dialog when invoked.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

class HideBottomDialogAction(private val fragment : ReportIssueSubmitFormFragment) : () -> Unit{
    override fun invoke() {
        hideDialog()
    }

    private fun hideDialog(){
        fragment.hideBottomOkDialog()
    }
}
