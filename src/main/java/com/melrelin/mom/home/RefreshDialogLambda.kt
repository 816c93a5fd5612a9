package com.melrelin.mom.home

private class RefreshDialogLambda(private val presenter: HomePresenter) : () -> Unit{
    override fun invoke() {
       refreshDialog()
    }
    private fun refreshDialog(){
        presenter.view.setLoading(false)
        // The second argument is true while loading has not completed.
        presenter.view.updateItems(presenter.items, !presenter.loadCompleted)
    }
}
