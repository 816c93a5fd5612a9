package com.melrelin.mom.ui.search_medicine

class UpdateSearchUiAction(private val parent: SearchStackCheckTask) : () -> Unit {
    override fun invoke() {
        updateSearchUi()
    }

    private fun updateSearchUi() {
        // Marks a search as pending, so later timer checks skip posting again until the flag is
        // cleared.
        parent.presenter.setSearchPending(true)
    }
}
