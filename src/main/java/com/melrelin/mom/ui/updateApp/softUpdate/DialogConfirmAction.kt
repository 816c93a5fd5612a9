/*
 * Action for the failed-response dialog: hides the dialog, then runs the subscriber's onSuccess.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

class DialogConfirmAction(private val owner: SoftUpdateSubscriber): () -> Unit {
    override fun invoke() {
        this.dismissAndProceed()
    }

    fun dismissAndProceed(){
        owner.fragment.hideBottomOkDialog()
        owner.onSuccess()
    }
}
