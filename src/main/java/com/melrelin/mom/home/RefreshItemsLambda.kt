/*
 * Reads the shared reference when invoked rather than when built, so whatever list it holds at
 * that moment is passed along with the presenter's suggestions.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.Medicine
import kotlin.jvm.internal.Ref

internal class RefreshItemsLambda(private val presenter: HomePresenter, private val list: Ref.ObjectRef<ArrayList<Medicine>>) : () -> Unit{
    override fun invoke() {
        refreshItems()
    }
    private fun refreshItems(){
        presenter.updateMedicineSuggestions(list.element,presenter.suggestions)
    }
}
