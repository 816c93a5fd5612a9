/*
 * A no-argument action that hides the presenter's bottom OK dialog.
 */
package com.melrelin.mom.home

internal class HideBottomDialogLambda(private val presenter: HomePresenter) : () -> Unit{
    override fun invoke() {
        hideDialog()
    }
    private fun hideDialog(){
        presenter.mView.hideBottomOkDialog()
    }
}
