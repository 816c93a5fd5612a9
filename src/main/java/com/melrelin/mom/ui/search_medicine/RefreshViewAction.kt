package com.melrelin.mom.ui.search_medicine

class RefreshViewAction(private val parent: AvailabilityListCallback) : () -> Unit {
    override fun invoke() {
        refreshView()
    }

    /**
     * Clears pending adds before the refresh. AvailabilityListCallback posts this to the view.
     */
    internal fun refreshView() {
        parent.presenter.resetAddingState()
        parent.presenter.refreshView()
    }

}
