/*
 * Handles a chosen quantity for a medicine held in a shared mutable reference. It logs the choice
 * as a user quantity change, opens the availability dialog with that quantity, marks the medicine
 * as being added and refreshes the list.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.models.Medicine
import kotlin.jvm.internal.Ref

internal class CartQuantityLambda(private val presenter: HomePresenter, private val component: HomeViewComponent, private val medicineRef: Ref.ObjectRef<Medicine?>) : (Int) -> Unit{

    override fun invoke(quantity: Int) {
       updateQuantity(quantity)
    }

    private fun updateQuantity(quantity: Int){
        val availabilityModel = AvailabilityLogModel("user",
                presenter.getAvailabilityLogContext(), presenter.getParentComponentName(component), "changed_quantity")
        // The reference must hold a medicine by the time this runs; otherwise !! throws before
        // isAdding is set.
        presenter.mView.showAvailabilityDialog(medicineRef.element!!, quantity, presenter.mSearchInteractor, availabilityModel, presenter.getCartDialog())
        medicineRef.element?.isAdding = true
        presenter.refreshItems(false)
    }
}
