/*
 * Hides the bottom OK dialog via the presenter of the OrderSearchCallback that created it.
 */
package com.melrelin.mom.home

internal class HideOrderSearchDialogLambda(private val outer: OrderSearchCallback) : () -> Unit{
    override fun invoke() {
        hideDialog()
    }
    private fun hideDialog(){
        outer.presenter.mView.hideBottomOkDialog()
    }
}
