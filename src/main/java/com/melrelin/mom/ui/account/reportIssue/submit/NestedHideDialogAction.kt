/*
 * Zero-argument action that closes the bottom OK dialog of the fragment reached through the
 * failure runnable's listener.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

class NestedHideDialogAction(private val parent : ShowFailureDialogRunnable) : () -> Unit{
    override fun invoke() {
        hideDialog()
    }

    private fun hideDialog(){
        parent.listener.fragment.hideBottomOkDialog()
    }

}
