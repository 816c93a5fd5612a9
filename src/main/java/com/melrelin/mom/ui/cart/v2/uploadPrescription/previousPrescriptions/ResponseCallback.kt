package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse

/**
 * Function object that forwards each prescriptions response to the presenter's buildItems.
 */
internal class ResponseCallback(private val presenter: UploadedPrescriptionsPresenter) :
    (PreviouslyUploadedPrescriptionsResponse) -> Unit {
    override fun invoke(response: PreviouslyUploadedPrescriptionsResponse) {
        presenter.buildItems(response)
    }
}
