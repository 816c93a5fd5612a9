/*
 * Receives the order result of one item's availability check and passes it, together with the item
 * and response this observer was built with, to the dialog manager's callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.search_medicine.ResultObserver

class AvailabilityCallbackImpl(val presenter: CartItemDialogManager, val item: OrderItem, val response: AvailabilityResponse) : ResultObserver<Order> {

    override fun onNext(order: Order) {
        presenter.callback.onAvailabilityChecked(order, item, response)
        // The progress dialog is closed only after the callback has handled the order.
        presenter.progressDialog?.dismiss()
    }

    override fun onComplete() {

    }

    override fun onFailure(e: Throwable) {
        // The error is shown on the UI thread; if the manager has no activity, nothing is posted.
        presenter.activity?.runOnUiThread(
            ShowErrorRunnable(this, e)
        )
    }
}
