package com.melrelin.mom.ui.search_medicine

class UpdateSearchUiAction(private val parent: SearchStackCheckTask) : () -> Unit {
    override fun invoke() {
        updateSearchUi()
    }

    private fun updateSearchUi() {
        // Searches the latest text; the search marks itself pending, so later timer checks skip
        // posting again until the flag is cleared.
        parent.presenter.submitSearch()
    }
}
