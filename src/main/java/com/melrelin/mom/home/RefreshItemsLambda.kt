package com.melrelin.mom.home

import com.melrelin.mom.models.HomeViewComponent
import kotlin.jvm.internal.Ref

private class RefreshItemsLambda(private val presenter: HomePresenter, private val list: Ref.ObjectRef<ArrayList<HomeViewComponent>>) : () -> Unit{
    override fun invoke() {
        refreshItems()
    }
    private fun refreshItems(){
        // The reference is read when invoked, so the last list assigned to it is used.
        presenter.dispatchUpdateMedicineSuggestions(list.element,presenter.getSuggestions())
    }
}
