/*
 * Runs on the UI thread after a failed upload, replacing the progress dialog with a bottom OK
 * dialog showing the failure message.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

class ShowFailureDialogRunnable(val listener : ImageUploadStatusListener, private val message : String) : Runnable{
    override fun run() {

        listener.fragment.hideProgressDialog()

        listener.fragment.showBottomOkDialog(message, NestedHideDialogAction(this))

    }

}
