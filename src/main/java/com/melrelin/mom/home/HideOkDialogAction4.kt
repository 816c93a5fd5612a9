/*
 * A no-argument action that hides the bottom OK dialog through the consumer's presenter view.
 */
package com.melrelin.mom.home

internal class HideOkDialogAction4(private val consumer: LoadErrorConsumer) : () -> Unit {

    override fun invoke() {
        hideOkDialog()
    }

    private fun hideOkDialog() {
        consumer.presenter.mView.hideBottomOkDialog()
    }


}
