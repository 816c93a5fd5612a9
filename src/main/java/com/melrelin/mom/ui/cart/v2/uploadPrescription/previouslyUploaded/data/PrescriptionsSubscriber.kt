/*
 * Handles the response that DoctorConsultationManager subscribes to on the main thread. A
 * successful response is cached in the manager before the caller is notified, and a failed status
 * or an error shows a bottom dialog. The progress dialog the manager opened is closed in
 * onComplete or onError.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data

import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Subscriber for previously uploaded prescriptions API call.
 * Caches a successful response and shows a dialog otherwise.
 */
class PrescriptionsSubscriber(
    private val onSuccess: () -> Unit,
    private val activity: BaseActivity
) : Observer<PreviouslyUploadedPrescriptionsResponse> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: PreviouslyUploadedPrescriptionsResponse) {
        // A failed status leaves the cache untouched and skips onSuccess, so the caller's callback
        // does not run.
        if (t.isSuccess) {
            // Cache the response
            DoctorConsultationManager.setCachedResponse(t)
            
            // Execute success callback
            onSuccess()
        } else {
            activity.showBottomOkDialog(t.mStatus.mMessage) {
                activity.hideBottomOkDialog()
            }
        }
    }

    override fun onError(e: Throwable) {
        activity.hideProgressDialog()
        activity.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(e)) {
            activity.hideBottomOkDialog()
        }
    }

    override fun onComplete() {
        activity.hideProgressDialog()
    }
}
