package com.melrelin.mom.home

/**
 * Dismiss action given to a bottom OK dialog. It only hides it.
 */
private class HideBottomDialogLambda(private val presenter: HomePresenter) : () -> Unit{
    override fun invoke() {
        hideDialog()
    }
    private fun hideDialog(){
        presenter.view.hideBottomOkDialog()
    }
}
