/*
 * Runs when the quantity picker returns a value: marks the medicine as adding, refreshes the view,
 * and asks the view to add that quantity to the cart through the presenter's interactor.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action

class QuantityChangedAction
    (private val parent: MedicineActionHandler,
     private val medicine: Medicine,
     mAction: Action) : kotlin.Function1<Int, Unit> {
    override fun invoke(quantity: Int) {
        onQuantityChanged(quantity)
    }

    private fun onQuantityChanged(quantity: Int) {
        medicine.isAdding = true
        parent.presenter.refreshView()
        // The log source is similar_items only when the presenter reports a substitute for this
        // medicine, otherwise it is empty.
        val source = if (parent.presenter.hasSubstitute(medicine))
            "similar_items"
        else
            ""
        val model = AvailabilityLogModel("user", parent.presenter.availabilityLogContext, source, "changed_quantity")
        parent.presenter.view.addMedicineToCart(
            medicine, quantity, parent.presenter.interactor, model, parent.presenter.getCheckoutDialog())
    }
}
