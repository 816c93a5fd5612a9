/*
 * Action for the request-error dialog: hides the dialog, then still runs the subscriber's
 * onSuccess.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

class DialogDismissAction(private val owner: SoftUpdateSubscriber): () -> Unit {
    override fun invoke() {
        this.dismissAndProceed()
    }

    fun dismissAndProceed(){
        owner.fragment.hideBottomOkDialog()
        owner.onSuccess()
    }

}
