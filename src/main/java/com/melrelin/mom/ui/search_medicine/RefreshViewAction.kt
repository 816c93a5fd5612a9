package com.melrelin.mom.ui.search_medicine

class RefreshViewAction(private val parent: AvailabilityListCallback) : () -> Unit {
    override fun invoke() {
        refreshView()
    }

    /**
     * Hides loading before the refresh. AvailabilityListCallback posts this to the view.
     */
    internal fun refreshView() {
        parent.presenter.hideLoading()
        parent.presenter.refreshView()
    }

}
