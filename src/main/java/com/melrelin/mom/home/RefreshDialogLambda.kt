/*
 * Ends the loading state and pushes the presenter's current items to the view, passing true while
 * loading is not yet complete.
 */
package com.melrelin.mom.home

internal class RefreshDialogLambda(private val presenter: HomePresenter) : () -> Unit{
    override fun invoke() {
       refreshDialog()
    }
    private fun refreshDialog(){
        presenter.mView.setLoading(false)
        presenter.mView.updateHomeList(presenter.items, !presenter.isLoadCompleted())
    }
}
