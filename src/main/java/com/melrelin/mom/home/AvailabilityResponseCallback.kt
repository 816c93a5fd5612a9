/*
 * Forwards an availability result for one medicine to the presenter's onAvailabilityResult,
 * together with the position, flag and log model captured at construction. On failure it shows the
 * error in a bottom dialog, which HideAvailabilityDialogLambda dismisses.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.ResultObserver
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class AvailabilityResponseCallback internal constructor(internal val presenter: HomePresenter, private val medicine: Medicine, private val position: Int,
                                                                 private val isAvailable: Boolean, private val logModel: AvailabilityLogModel) :
            ResultObserver<AvailabilityResponse> {
            override fun onNext(mResult: AvailabilityResponse) {
                presenter.onAvailabilityResult(mResult,medicine,position,isAvailable,logModel)
            }
            override fun onFailure(t: Throwable) {
               presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t), HideAvailabilityDialogLambda(this))
                // The refresh runs as soon as the dialog is shown, not when it is dismissed.
                presenter.refreshItems(false)
            }

    override fun onComplete() {

        }
    }
