/*
 * Receives the order result after a medicine's availability changes. On success it records the
 * response in the shared availability manager and on the medicine, notifies the presenter's
 * callback with the updated medicine, and closes the progress dialog. Failures are passed to the
 * UI thread for display.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.search_medicine.ResultObserver

class OrderSuccessCallback(val presenter: MedicineAvailabilityDialogPresenter,
                           private val availabilityResponse: AvailabilityResponse) : ResultObserver<Order> {
    override fun onNext(order: Order) {
        AvailabilityManager.getInstance()?.updateAvailability(availabilityResponse)
        presenter.medicine.mAvailabilityResponse = availabilityResponse
        presenter.callback.onMedicineUpdated(presenter.medicine)
        presenter.progressDialog?.dismiss()
    }

    override fun onComplete() {}

    override fun onFailure(e: Throwable) {
        presenter.activity?.runOnUiThread(ShowErrorMessageRunnable(this,e))
    }
}
