/*
 * Receives the result of an availability check for one medicine and hands it back to the presenter
 * with the quantity, suggestion flag and log model captured when the check was made.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class AvailabilityCallback
    (val presenter: SearchMedicinePresenterImpl, private val medicine: Medicine, private val quantity: Int,
     private val isSuggestion: Boolean, private val logModel: AvailabilityLogModel)
        : ResultObserver<AvailabilityResponse> {
    override fun onNext(result: AvailabilityResponse) {
        presenter.handleAvailabilityResponse(result, medicine, quantity, isSuggestion, logModel)
    }

    // On failure the error message is shown in a bottom dialog, then the presenter's adding state
    // is reset and the view refreshed.
    override fun onFailure(error: Throwable) {
        presenter.view.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(error),
            AvailabilityDialogDismissAction(this))
        presenter.resetAddingState()
        presenter.refreshView()
    }

    override fun onComplete() {}
}
